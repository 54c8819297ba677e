/*
 * Stops the running game whenever a dialog button wired to this listener is clicked, and holds the
 * shop screen it was given.
 */
package com.braleno.game.menu;

import android.content.DialogInterface;

import com.braleno.game.snowman.SnowmanView;

class ConfirmDialogListener implements DialogInterface.OnClickListener{
  ConfirmDialogListener (ShopScreen screen) {
    owner= screen;}
    
  final ShopScreen owner;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	  // The button index is ignored, so every click routed here ends the game through this static
	  // call.
	  SnowmanView.stopGame();
	}
}
