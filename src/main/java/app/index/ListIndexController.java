/*
 * Links a LetterIndexView side bar to a ListView. Touching a letter shows a hint text and image
 * and scrolls the list to that letter's first row. The row is looked up in letterPositions, a map
 * held by reference, so later changes to the map show up on the next touch. The constructor
 * registers the listener itself, so creating a controller is all the wiring needed.
 */
package app.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valviro.ljh.view.liv.LetterIndexView;

import java.util.Map;

public class ListIndexController {
    public final ListView listView;
    public final LetterIndexView letterIndexView;
    public final TextView hintText;
    public final ImageView hintImage;
    public final Map<String, Integer> letterPositions;

    public ListIndexController(ListView listView, LetterIndexView letterIndexView, TextView hintText, ImageView hintImage, Map<String, Integer> letterPositions) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.hintText = hintText;
        this.hintImage = hintImage;
        this.letterPositions = letterPositions;

        // From here on, index touches are handled by the inner listener, which reads this
        // controller's fields.
        letterIndexView.setOnTouchingLetterChangedListener(new LetterChangeListener());
    }

    public void hideIndex() {
        letterIndexView.setVisibility(View.GONE);
    }

    public void showIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
    }

    public class LetterChangeListener implements LetterIndexView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            hintText.setVisibility(View.VISIBLE);
            hintImage.setVisibility(View.VISIBLE);
            hintText.setText(s);

            int position = -1;

            if ("\u2191".equals(s)) {
                position = 0;
            } else if (letterPositions.containsKey(s)) {
                position = letterPositions.get(s);
            }

            // A letter with no rows exits here, and the hint stays visible with that letter until
            // onCancel hides it.
            if (position < 0) {
                return;
            }

            //Adapter 配置 header 等偏移时，需要加上 headersCount,否则会滑动到 header 上方
            position = position + listView.getHeaderViewsCount();
            // ListView.getCount counts header rows, so the shifted index is checked against it.
            // For example, a letter at 5 with 2 headers scrolls to 7 only if the list has more
            // than 7 rows. The 0 offset pins that row to the list's top edge.
            if (position >= 0 &&
                    position < listView.getCount()) {
                listView
                        .setSelectionFromTop(position, 0);
            }
        }

        @Override
        public void onCancel() {
            // INVISIBLE hides the hint but keeps its space in the layout, so nothing around it
            // moves.
            hintText.setVisibility(View.INVISIBLE);
            hintImage.setVisibility(View.INVISIBLE);
        }
    }
}
