/*
 * Plain AppCompatActivity subclass with no members; FeedbackActivity extends it.
 */
package long_.final_.switch_.synchronized_.withdraw;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
