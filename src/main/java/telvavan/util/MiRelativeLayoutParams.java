/*
 * Builds fresh RelativeLayout.LayoutParams that pin a child to an edge, a corner or the center of
 * its parent. Each factory creates a new object with the stated size and rules, which the caller
 * passes when adding a view to a RelativeLayout.
 */
package telvavan.util;

import android.widget.RelativeLayout;

public class MiRelativeLayoutParams {

	/**
	 * Places a wrap-sized child on the bottom edge; with no horizontal rule it stays at the left.
	 */
	public static RelativeLayout.LayoutParams createBottomLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return lp;
	}

	public static RelativeLayout.LayoutParams createBottomCenterLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return lp;
	}

	/**
	 * Only the horizontal placement is set, so the child sits at the top-left, the same as with
	 * createEsquinaWrapLayoutParams.
	 */
	public static RelativeLayout.LayoutParams createLeftLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return lp;
	}
	
	public static RelativeLayout.LayoutParams createCenterWrapLayoutParams(){
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 params.addRule(RelativeLayout.CENTER_IN_PARENT); 
		 return params;
	}
	
	/**
	 * The child fills the parent both ways, so the centering rule only matters if the child ends
	 * up smaller than the parent.
	 */
	public static RelativeLayout.LayoutParams createCenterFillLayoutParams(){
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		 params.addRule(RelativeLayout.CENTER_IN_PARENT);
		 return params;
	}

    public static RelativeLayout.LayoutParams createMatchParentParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * The top and left rules together pin the wrap-sized child to the parent's top-left corner.
     */
    public static RelativeLayout.LayoutParams createEsquinaWrapLayoutParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return params;
    }


}
