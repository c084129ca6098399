// Stand-in for Jade: marks a plugin class.
package snownee.jade.api;

public @interface WailaPlugin {
}
