// Stand-in for GeckoLib: a named bone with its children and visibility flags.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private boolean hidden, hidingChildren;

    public GeoBone(String name) { this.name = name; }
    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public boolean isHidden() { return hidden; }
    public boolean isHidingChildren() { return hidingChildren; }
    /**
     * GeckoLib's setHidden also sets the children-hidden flag; this stub does not.
     */
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public void setChildrenHidden(boolean hidden) { hidingChildren = hidden; }
}
