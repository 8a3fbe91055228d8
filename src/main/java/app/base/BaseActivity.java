package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of every screen.
 */
public class BaseActivity extends AppCompatActivity {
}
