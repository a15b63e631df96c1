/*
 * Builds fresh LinearLayout.LayoutParams for common size combinations. Each call returns a new
 * object, so the results can be attached to different views.
 */
package telvavan.util;

import android.widget.LinearLayout;

public class MiLinearLayoutParams {

    public static LinearLayout.LayoutParams wrap(){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return res;
    }

    public static LinearLayout.LayoutParams matchParent(){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return res;
    }
    public static LinearLayout.LayoutParams wMatchHWrap(){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return res;
    }

    /**
     * Both sides wrap content, and peso shares out any spare space along the layout's orientation
     * in proportion to the other weights.
     */
    public static LinearLayout.LayoutParams wrapWeight(float peso){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,peso);
        return res;
    }

    /**
     * Width 0 with weight peso makes such views split the spare horizontal space by weight; height
     * is 1 px.
     */
    public static LinearLayout.LayoutParams evenlyH(float peso){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(0, 1,peso);
        return res;
    }

    /**
     * w and h are pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static LinearLayout.LayoutParams setWH(int w,int h){
        LinearLayout.LayoutParams res=new LinearLayout.LayoutParams(w, h);
        return res;
    }
}
