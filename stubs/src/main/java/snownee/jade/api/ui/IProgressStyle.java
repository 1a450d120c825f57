// Stand-in for Jade: how a progress bar is coloured; drawing is inert here.
package snownee.jade.api.ui;

public interface IProgressStyle {
}
