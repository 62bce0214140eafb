/*
 * Runs the app once on the Robolectric host and prints what its first screen shows. start enables
 * Bluetooth, builds and shows MainActivity, drains the main looper, then prints the action bar
 * subtitle. It then prints each visible button and non-empty text that print finds in the view
 * tree, and the title of each visible options-menu item.
 */
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torneno.cslaud.freedomware_dmc1.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: turns the phone's Bluetooth on, builds
 * MainActivity, shows it and prints what the screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Enabled before the activity is built, so the app's creation code already sees Bluetooth
        // on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs work still queued on the main looper so the printed state includes it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Subtitle: " + activity.getActionBar().getSubtitle());
        print(activity.getWindow().getDecorView());
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("Menu: " + menu.getItem(i).getTitle());
            }
        }
    }

    private static void print(View view) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof Button) {
            // Button extends TextView, so the Button branch has to come first; a button prints
            // even when its text is empty.
            Button button = (Button) view;
            System.out.println("Button: " + button.getText() + (button.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // The colour prints as eight hex digits, alpha first; opaque black shows as #FF000000.
            System.out.println(String.format("Text: %s (#%08X)", text.getText(), text.getCurrentTextColor()));
        }
    }
}
