/*
 * Exercises several custom widgets one at a time inside a plain Activity. Each test builds its
 * view in code or inflates it from a layout. It then drives the view through measuring, state
 * changes or clicks, and reads the package-visible fields and views it exposes. Asynchronous image
 * loads are awaited with Await.until rather than asserted at once. PNG files are written to a
 * temporary folder to give the loaders real paths.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qiyukf.unicorn.model.QuickEntry;
import com.qiyukf.unicorn.widget.BotActionItemView;
import com.qiyukf.unicorn.widget.FileNameTextView;
import com.qiyukf.unicorn.widget.MultipleStatusLayout;
import com.qiyukf.unicorn.widget.ScrollListView;
import com.qiyukf.unicorn.widget.StylableTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Text layout needs the real (native) graphics: the legacy ones never wrap a line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileNameTextViewShortensALongNameKeepingItsExtension() {
        // The view is inflated from a layout, so it carries that layout's attributes rather than
        // only the defaults of the code constructor.
        FileNameTextView view = LayoutInflater.from(activity).inflate(R.layout.ysf_activity_file_download, null)
                .findViewById(R.id.tv_file_name);
        String name = "quarterly_construction_report_for_the_living_room_and_the_kitchen_renovation_plan.pdf";
        view.setText(name);
        // The width is exactly 300 px and the height is unbounded, so any shortening is forced by
        // width alone. The asserts expect at most two lines, ending in "...pdf".
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        String shown = view.layout.getText().toString();
        assertTrue(shown, shown.endsWith("...pdf") && view.layout.getLineCount() <= 2);
        // The text before "..." must be a prefix of the full name, so the cut falls between the
        // start and the extension rather than rewriting either.
        assertTrue(shown, name.startsWith(shown.substring(0, shown.indexOf("..."))));
    }

    @Test
    public void fileNameTextViewMadeInCodeRedrawsANewNameAtTheSameSize() {
        FileNameTextView view = new FileNameTextView(activity);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        // Measuring, laying out and drawing once leaves the view clean. A new name at the same 300
        // by 40 size is then expected to mark it dirty again.
        view.layout(0, 0, 300, 40);
        view.draw(new Canvas());
        view.setText("plan.pdf");
        assertTrue(view.isDirty());
    }

    @Test
    public void multipleStatusLayoutShowsLoadingErrorWithRetryAndContent() {
        MultipleStatusLayout layout = new MultipleStatusLayout(activity);
        // No inflater runs for a view made in code, so this is called directly. The loading, error
        // and retry views read below are expected to exist after it.
        layout.onFinishInflate();
        // An array is used so the lambda can change the flag, because a captured local must be
        // effectively final.
        boolean[] retried = {false};
        layout.retryListener = v -> retried[0] = true;
        layout.showLoading();
        assertEquals(View.VISIBLE, layout.loadingView.getVisibility());
        // Each show call leaves only its own view visible: showing the error also hides the
        // loading view, and showing content hides the error.
        layout.showError();
        assertEquals(View.GONE, layout.loadingView.getVisibility());
        assertEquals(View.VISIBLE, layout.errorView.getVisibility());
        layout.retryButton.performClick();
        assertTrue(retried[0]);
        layout.showContent();
        assertEquals(View.GONE, layout.errorView.getVisibility());
    }

    @Test
    public void stylableTextViewTakesTheColourOfItsState() {
        StylableTextView view = new StylableTextView(activity);
        // The same GradientDrawable reference is read after every state change, so the view
        // recolours this drawable in place rather than replacing it.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertEquals(activity.getColor(R.color.ysf_blue_337EFF), background.getColor().getDefaultColor());
        view.setPressed(true);
        assertEquals(activity.getColor(R.color.ysf_theme_color_pressed), background.getColor().getDefaultColor());
        // Disabled is set while the view is still pressed, and the disabled colour is expected, so
        // disabled takes precedence over pressed.
        view.setEnabled(false);
        assertEquals(activity.getColor(R.color.ysf_theme_color_disabled), background.getColor().getDefaultColor());
    }

    @Test
    public void botActionItemViewShowsTheEntrysNameAndIcon() throws Exception {
        BotActionItemView view = new BotActionItemView(activity);
        // An 8 by 8 PNG on disk gives the icon a real file path to load.
        view.setQuickEntry(new QuickEntry("Track my order", Await.png(tmp.getRoot(), "icon.png", 8, 8).getPath()));
        assertEquals("Track my order", view.textView.getText().toString());
        assertEquals(View.VISIBLE, view.iconView.getVisibility());
        // The icon is set asynchronously, so the test waits for a drawable to appear instead of
        // asserting it at once.
        Await.until(() -> view.iconView.getDrawable() != null);
    }

    @Test
    public void scrollListViewMeasuresEveryItem() {
        ScrollListView list = new ScrollListView(activity);
        list.setDividerHeight(0);
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Collections.nCopies(20, "row")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return row;
            }
        });
        // The height is capped at 120 px, yet the expected height is 20 rows × 50 px = 1000. The
        // list ignores the cap and measures every row, and the zero divider height keeps the sum
        // exact.
        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(120, MeasureSpec.AT_MOST));
        assertEquals(20 * 50, list.getMeasuredHeight());
    }
}
