// Stand-in for Jade: a printable tooltip element.
package snownee.jade.api.ui;

public interface IElement {
    default IElement scale(float factor) {
        return new Scaled(this, factor);
    }

    record Scaled(IElement element, float factor) implements IElement {
        @Override
        public String toString() {
            return element + " (x" + factor + ")";
        }
    }
}
