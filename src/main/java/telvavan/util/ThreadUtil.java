package telvavan.util;

public class ThreadUtil {
	
	//Hace que el thread se duerma :P
	//@return puede retornar el mensaje de error o null
	public static String threadSleep(long milis){
	String res=null;
		 // The interrupt is not re-raised; the interrupted flag stays cleared.
		 try{
	          Thread.sleep(milis);
	     }catch(InterruptedException ex){
	          ex.printStackTrace();
	          res=ex.getMessage();
	     }
		return res;
	}

}
