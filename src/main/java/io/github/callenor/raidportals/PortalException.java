package io.github.callenor.raidportals;

import net.minecraft.class_2561;

/** A portal that can NOT open, carrying a ready-to-show translatable message. */
public class PortalException extends RuntimeException {

    /**
     * The message shown to the player; the exception message holds only its plain-text form.
     */
    private final class_2561 text;

    public PortalException(class_2561 text) {
        // Keeps a plain-text summary in the exception (logs and stack traces)
        super(text.getString());
        this.text = text;
    }

    public class_2561 text() {
        return text;
    }
}
