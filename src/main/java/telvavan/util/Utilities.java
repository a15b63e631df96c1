/*
 * Gathers static Android helpers: XOR unmasking of streamed data, package checks, Play Store links
 * with a web fallback, share and alert dialogs, image views with state drawables, and toasts shown
 * on the UI thread. The Play Store helpers share one pattern: open a market: URI and, if no
 * activity handles it, retry with the matching https address. The one instance method checks
 * Google Play services and may show the library's error dialog.
 */
package telvavan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;


public class Utilities {
    /**
     * Prefix to join with a package name. showOnMarket opens this market: form and falls back to
     * GOOGLE_PLAY_ID_HTTP.
     */
    public static final String GOOGLE_PLAY_ID_MARKET ="market://details?id=";
    public static final String GOOGLE_PLAY_ID_HTTP ="https://play.google.com/store/apps/details?id=";
    private static final String GP_SEARCH_HTTP ="https://play.google.com/store/search?q=";
    private static final String GP_SEARCH_MARKET ="market://search?q=";
    private static final String GP_DEV_HTTP ="https://play.google.com/store/apps/developer?id=";
    private static final String GP_DEV_MARKET ="market://developer?id=";

    /**
     * Called when the user cancels the error dialog shown by isGooglePlayServicesAvailableCheck.
     */
    public interface GPlaySChecker{
        public void onCancelDialog();
    }

    /**
     * Passed as the request code of that error dialog, so the activity can recognise its result in
     * onActivityResult.
     */
    public static final int GPS_AVAILABLE_REQUEST_CODE=849933;
    //REgresa un inputstream desencriptado
    // Si falla regresa null
    public static InputStream desencriptaIsToIs(InputStream is,final byte[] mascara){

        // Stays null if unmasking failed, so the null return of desencriptaIsToBa passes through.
        InputStream res=null;

        byte[] data=desencriptaIsToBa(is,mascara);
        if(data!=null){
            res=new ByteArrayInputStream(data);
        }



        return res;
    }

    /**
     * Reads the whole stream in 1024-byte chunks and XORs each byte with the mask, cycling through
     * the mask across chunk boundaries. A null mask copies the bytes unchanged. Returns null on an
     * IOException; the stream is closed here only on that path, otherwise the caller keeps it.
     */
    public static byte[] desencriptaIsToBa(InputStream is, byte[] mascaras) {
        byte[] res = null;

        // Do the actual copy
        byte[] buffer = new byte[1024];
        int len = 0;
        // j keeps its position between reads. For example, with a 3-byte mask and a full first
        // chunk, the second chunk starts at index 1024 mod 3 = 1.
        int j = 0; // mascaras
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            while ((len = is.read(buffer)) != -1) {
                if (mascaras != null) {
                    for (int k = 0; k < len; k++) {



                        // Wraps the index before use, so byte k of the data uses mask byte k mod
                        // the mask length.
                        if (j == mascaras.length) {
                            j = 0;
                        }
                        buffer[k] ^= mascaras[j];
                        j++;
                    }
                }

                // Only len bytes are written, since a read may fill less than the buffer.
                baos.write(buffer, 0, len);

            }

            baos.flush();
            baos.close();

            res = baos.toByteArray();

        } catch (IOException ex) {

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e1) {
                }
            }

            ex.printStackTrace();

        }

        return res;


    }

    //Regresa true si se encuentra instalada la app correspondiente al packagename
    public static boolean appYaInstaladaEnDispositivo(Context ctx,String packageName){
        boolean res = false;
        PackageManager pm = ctx.getPackageManager();
        try {

            // Throws NameNotFoundException for a package that is not installed or not visible to
            // this app; reaching the next line means it was found.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            res = true;

        } catch (PackageManager.NameNotFoundException e) {
            res= false;
        }

        return res;
    }

	public static void showShare(Context ctx,String encabezado,String subject,String texto){
		try{
			// Builds an ACTION_SEND intent wrapped in a chooser titled encabezado. Any failure to
			// start it is swallowed, so nothing is shown.
			Intent i = new Intent(Intent.ACTION_SEND);

	        i.setType("text/plain");
		    i.putExtra(Intent.EXTRA_SUBJECT, subject);
		    i.putExtra(Intent.EXTRA_TEXT, texto);
		    ctx.startActivity(Intent.createChooser(i, encabezado));
		}catch(Exception ex){
			
		}
		
		
	}

    /**
     * Falls back to the web address only on ActivityNotFoundException; if that start also fails,
     * the exception reaches the caller.
     */
    public static void showOnMarket(Context ctx,String packageName){
        Uri uri = Uri.parse(GOOGLE_PLAY_ID_MARKET+packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GOOGLE_PLAY_ID_HTTP + packageName)));
        }
    }
    public static void showDeveloperOnGP(Context ctx,String devId){
        Uri uri = Uri.parse(GP_DEV_MARKET+devId);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GP_DEV_HTTP + devId)));
        }
    }

    /**
     * terms are URL-encoded once and reused for both the market and https forms; for example,
     * "word game" becomes "word+game".
     */
    public static void searchrOnGP(Context ctx,String terms){
        String url="";
        try {
             url=URLEncoder.encode(terms,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = Uri.parse(GP_SEARCH_MARKET + url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(GP_SEARCH_HTTP + url)));
        }
    }

	public static void setStateListDrawable(ImageView iv,Drawable normal,Drawable pressed,Drawable disabled){
		StateListDrawable states = new StateListDrawable();
		 
	    // StateListDrawable picks the first matching state, so pressed wins over disabled, and the
	    // empty state set must come last as the default.
	    states.addState(new int [] {android.R.attr.state_pressed}, pressed);
	    states.addState(new int [] {-android.R.attr.state_enabled}, disabled);
	    states.addState(new int [] {}, normal);
	 
	    iv.setImageDrawable(states);
		
	}
	
	/**
	 * largo is the width and ancho the height given to the LayoutParams; x and y become the left
	 * and top margins. The view is returned even when rl is null, but then no layout params are
	 * attached to it.
	 */
	public static ImageView creaFitScaledImageView(Context ctx,int x,int y,int largo,int ancho,BitmapDrawable bmd,RelativeLayout rl){
		ImageView iv=new ImageView(ctx);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(largo, ancho);
			lp.leftMargin=	x;
			lp.topMargin=	y;
			
		if(bmd!=null){
			iv.setImageDrawable(bmd);
		}
		
		
		if(rl!=null){
			rl.addView(iv, lp);
		}
		
        return iv;	
		
	}
    /**
     * A shared default that only dismisses; it is used for any button given without its own
     * listener.
     */
    private static final DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();}
    };

    /*Crea un dialogo con hasta tres botones; un boton sin listener solo cierra el dialogo*/
    public static AlertDialog creaDialogo(Activity act,boolean cancelable,String title,String texto,String textoBoton1,String textoBoton2,String textoBoton3,DialogInterface.OnClickListener oCL1,DialogInterface.OnClickListener oCL2,DialogInterface.OnClickListener oCL3){
        AlertDialog.Builder builder=new AlertDialog.Builder(act);

        builder.setTitle(title);
        builder.setMessage(texto);
        builder.setCancelable(cancelable);

        if(textoBoton1!=null){
            // The first, second and third texts become the positive, negative and neutral buttons;
            // a null text leaves that button out.
            builder.setPositiveButton(textoBoton1,(oCL1==null)?defaultListener:oCL1);

        }
        if(textoBoton2!=null){
            builder.setNegativeButton(textoBoton2,(oCL2==null)?defaultListener:oCL2);

        }
        if(textoBoton3!=null){
            builder.setNeutralButton(textoBoton3,(oCL3==null)?defaultListener:oCL3);

        }

        return builder.create();
    }

    public static AlertDialog creaDialogo(Activity act,boolean cancelable,String title,String texto,String textoBoton1,DialogInterface.OnClickListener oCL1){
        // Shows one positive button; the other texts and listeners are null, so only that button
        // appears.
        return creaDialogo(act,cancelable,title,texto,textoBoton1,null,null,oCL1,null,null);
    }

    public static AlertDialog creaDialogo(Activity act,boolean cancelable,String title,String texto,String textoBoton1,String textoBoton2,DialogInterface.OnClickListener oCL1,DialogInterface.OnClickListener oCL2){
        return creaDialogo(act,cancelable,title,texto,textoBoton1,textoBoton2,null,oCL1,oCL2,null);
    }

    public boolean isGooglePlayServicesAvailableCheck(Activity context, boolean forceUpdate,final GPlaySChecker gPlaySChecker){
        boolean res;
        // Any result other than SUCCESS counts as unavailable. With forceUpdate, the library's
        // error dialog for that code is shown; getErrorDialog may return null when the code has no
        // dialog.
        int gPlayAvailable=GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if(gPlayAvailable != ConnectionResult.SUCCESS) {
            res=false;
            if(forceUpdate){
                Dialog errorDialog=GooglePlayServicesUtil.getErrorDialog(gPlayAvailable, context,
                        GPS_AVAILABLE_REQUEST_CODE, new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // gPlaySChecker must be non-null whenever forceUpdate is true,
                                // since this callback calls it directly.
                                gPlaySChecker.onCancelDialog();
                            }
                        });
                if(errorDialog!=null){
                    errorDialog.show();
                }
            }
        }else{
            res=true;
        }

        return res;
    }



    /**
     * Busca el indice de la vista en el array de vistas; regresa 0 si no esta
     * @param v vista
     * @return indice
     */
    public static int getViewIndex(View v,View[] vistas){
        // A miss and a match at index 0 both return 0. Views are compared by identity (==), not
        // equals.
        int res=0;
        if(vistas!=null && vistas.length!=0){
            int len =vistas.length;
            for(int i=0;i<len;i++){
                if(vistas[i]==v){
                    res=i;
                    break;
                }
            }

        }
        return res;
    }

    /**
     * Returns false for a null act or a package that is not found, printing the stack trace of the
     * failed lookup.
     */
    public static boolean checkIfAppInstalled(Activity act,String pckgName){
        boolean res=false;
        if(act!=null){
        PackageManager packageManager = act.getPackageManager();
        PackageInfo pkgInfo;

        try{
            pkgInfo = packageManager.getPackageInfo(pckgName, 0);

            if(!pkgInfo.toString().equals(pckgName)){
                res=true;
            }

        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        }
        return res;
    }

    public static void muestraToastCoins(final Activity act, float cantidad,boolean castToInteger, String nameCoinSing, String nameCoinPlural, int textColor,BitmapDrawable bmd){

        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int origw=dm.widthPixels;

        // Sizes come from the screen width in pixels. On a 1080-pixel-wide screen the image is
        // 540x540 and parrafomargen is 10, giving 30 px side padding and 10 px top padding on the
        // text.
        int tamw_50=origw *50/100;
        int parrafomargen=origw /100;



        LinearLayout.LayoutParams llLp;



        final LinearLayout padre=new LinearLayout(act);
        padre.setOrientation(LinearLayout.VERTICAL);
        padre.setLayoutParams(MiLinearLayoutParams.wrap());


        String texto="";
        if(castToInteger){
            // The singular name is used only for exactly 1. With castToInteger the amount is
            // truncated first, so 1.7 shows as 1 with the singular name, while 0 takes the plural.
            texto=(int)cantidad+" "+(((int)cantidad)!=1?nameCoinPlural:nameCoinSing);
        }else{
            texto=cantidad+" "+(cantidad!=1.0f?nameCoinPlural:nameCoinSing);
        }


        final TextView tvTexto=new TextView(act);
        tvTexto.setText(texto);
        tvTexto.setTextColor(textColor);
        tvTexto.setTypeface(null, Typeface.BOLD);

        tvTexto.setPadding(parrafomargen * 3, parrafomargen, parrafomargen * 3, 0);
        tvTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTexto.setGravity(Gravity.CENTER_HORIZONTAL);
        padre.addView(tvTexto);

        if(bmd!=null){
            ImageView iv=new ImageView(act);

            iv.setImageDrawable(bmd);

            llLp=new LinearLayout.LayoutParams(tamw_50,tamw_50);

            iv.setLayoutParams(llLp);
            padre.addView(iv);

        }


        // The views are built on the calling thread, but the Toast is shown on the UI thread, for
        // LENGTH_LONG at the top centre with no offset. Errors are swallowed.
        act.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try{
                    Toast toast=new Toast(act);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(padre);

                    toast.show();
                }catch (Exception ex){

                }
            }
        });


    }
    /**
     *
     * @param longSt si es true se usa LENGTH_SHORT, si no LENGTH_LONG
     */
    public static void muestraToast(final Activity act,final String text,final boolean longSt){
        // Posts to the UI thread, so it may be called from worker threads; any exception while
        // showing is dropped.
        act.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try{
                    Toast.makeText(act, text, longSt?Toast.LENGTH_SHORT:Toast.LENGTH_LONG).show();
                }catch (Exception ex){

                }
            }
        });
    }
}
