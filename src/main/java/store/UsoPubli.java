/*
 * Builds ad settings as a jagged Object table whose rows begin with a string tag; the only row,
 * PARAMS, holds a file URL and six integers.
 */
package store;

import java.util.ArrayList;

public class UsoPubli {
  private static final boolean Tappx=false;
  private static final boolean Admob=false;
  private static final boolean AlphaG=false;
  private static final boolean AdinC=false;
  private static final boolean UA=false;
  private static final boolean CB=false;
  private static final boolean CpAds=false;

  public static Object[][] getParams(){
    ArrayList<ArrayList<Object>> objs=new ArrayList<>();
    ArrayList<Object> thisObj;

    //PARAMS
    thisObj=new ArrayList<>();
    // The row is added before it is filled; objs holds the reference, so later adds still appear.
    objs.add(thisObj);
    thisObj.add("PARAMS");            //the tag
    thisObj.add("http://ads.example/files/pe1/adv.txt");   //url of the advise txt
    //numeric ad parameters
    thisObj.add(15);
    thisObj.add(3);
    thisObj.add(20);
    thisObj.add(1);
    thisObj.add(4);
    thisObj.add(2);


    // Copies each row into an array of its own length; here that gives one row of eight values.
    Object[][] publiObjs=new Object[objs.size()][];
    for(int i=0;i<objs.size();i++) {
      ArrayList<Object> row = objs.get(i);
      publiObjs[i] = new Object[row.size()];
      for(int j=0;j<row.size();j++){
        publiObjs[i][j]=row.get(j);
      }
    }
    return publiObjs;
  }





}
