// Stand-in for androidx.appcompat (AppCompatActivity): a FragmentActivity, no action bar of its own.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
