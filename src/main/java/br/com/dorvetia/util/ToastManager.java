package br.com.dorvetia.util;

import android.content.Context;
import android.widget.Toast;

import br.com.dorvetia.R;

/**
 * Shows the app's messages as toasts. Callers pass a message kind rather than a duration: 1 for a
 * validation warning, 2 for an error; Toast.LENGTH_SHORT (0) is shown short, every other kind long.
 */
public final class ToastManager {

    private ToastManager() {
    }

    /**
     * A null message, as from an exception built without one, shows the generic problem text.
     */
    public static void showToast(Context context, String message, int type) {
        if (message == null) {
            message = context.getString(R.string.ocorreu_um_problema_contate_o_suporte);
        }
        Toast.makeText(context, message, getDuration(type)).show();
    }

    public static void showToast(Context context, int messageResId, int type) {
        showToast(context, context.getString(messageResId), type);
    }

    private static int getDuration(int type) {
        return type == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
    }
}
