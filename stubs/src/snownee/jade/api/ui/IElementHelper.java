// Stand-in for Jade: makes text and item elements.
package snownee.jade.api.ui;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

public interface IElementHelper {
    static IElementHelper get() {
        return new IElementHelper() {};
    }

    /**
     * Prints the stack as text; Jade's element draws the item.
     */
    default IElement item(class_1799 stack, float scale) {
        IElement item = new Shown("[item " + stack + "]");
        return scale == 1.0F ? item : item.scale(scale);
    }

    default IElement text(class_2561 text) {
        return new Shown(text.getString());
    }

    record Shown(String text) implements IElement {
        @Override
        public String toString() {
            return text;
        }
    }
}
