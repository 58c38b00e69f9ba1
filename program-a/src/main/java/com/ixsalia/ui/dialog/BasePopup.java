/*
 * Declares an abstract PopupWindow subclass whose constructor only passes the context through.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow{
    
    public BasePopup(Context context){
        super(context);
        
    }
}
