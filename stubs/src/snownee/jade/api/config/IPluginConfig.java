// Stand-in for Jade: plugin settings (none are read).
package snownee.jade.api.config;

public interface IPluginConfig {
}
