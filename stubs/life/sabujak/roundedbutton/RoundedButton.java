/*
 * Stand-in for the RoundedButton library, which no registry here
 * serves: a plain button built from the layout, with nothing beyond what the app calls.
 */
package life.sabujak.roundedbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundedButton extends AppCompatButton {

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
