/*
 * Single-method callback that receives an integer error code on completion.
 */
package wkb.core2.listener;

public interface OnJsCompleteListener{

	public void onJsComplete(int errno);
	
}
