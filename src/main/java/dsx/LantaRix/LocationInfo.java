/*
 * Pairs a dock window with a size, which is created non-null for callers to fill.
 */
package dsx.LantaRix;

class LocationInfo
{
	public LocationInfo()
	{
	  size = new SIZE();
	}
	
	public DockFloatWindow pbar;
	public SIZE size;
}
