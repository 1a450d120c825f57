// Stand-in for Jade: the player's Jade settings handed to providers; the mod reads none.
package snownee.jade.api.config;

public interface IPluginConfig {
}
