/*
 * Callback interface that receives a new dock style value and notices of being shown and hidden.
 */
package dsx.LantaRix;

public interface DockFloatListener {

    public void dockStyleChanged(int newDockStyle);

    public void shown();

    public void hidden();
}
