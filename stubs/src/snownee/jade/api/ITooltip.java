// Stand-in for Jade: tooltip lines made of elements.
package snownee.jade.api;

import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    void add(class_2561 text);
    void add(class_2561 text, class_2960 tag);
    void add(IElement element);
    void append(int line, List<IElement> elements);
}
