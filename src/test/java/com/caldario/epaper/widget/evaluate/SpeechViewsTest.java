/*
 * Robolectric tests for the speech views. SpeechTextView is given Sentence objects and checked for
 * its text, the colour spans on each word and the graded score suffix, in both normal and
 * fill-blank mode. UnitSpeechView is given parsed WordDetail entries and checked for its pages,
 * phonetic symbols and per-word colours after a graded result. They also check colour reset, the
 * current-word colour and that page changes reach its listener.
 */
package com.caldario.epaper.widget.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.bean.Word;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechViewsTest {
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Takes the last span getSpans returns for the character at pos and treats it as the colour in
	 * effect there; with no span at pos the array index throws.
	 */
	private static int colourAt(CharSequence text, int pos) {
		ForegroundColorSpan[] spans = ((Spanned) text).getSpans(pos, pos + 1, ForegroundColorSpan.class);
		return spans[spans.length - 1].getForegroundColor();
	}

	/**
	 * The first word is magenta and every later word blue, so the assertions can tell the first
	 * word's span from the others'.
	 */
	private static Sentence sentence(String text, String... words) {
		Sentence s = new Sentence();
		s.setText(text);
		List<WordDetail> list = new ArrayList<WordDetail>();
		for (int i = 0; i < words.length; i++) {
			WordDetail w = new WordDetail();
			w.setText(words[i]);
			w.setColor(i == 0 ? Color.MAGENTA : Color.BLUE);
			list.add(w);
		}
		s.setWords(list);
		return s;
	}

	private static Word grade(String text, float score) {
		Word w = new Word();
		w.setText(text);
		w.setScore(score);
		return w;
	}

	@Test
	public void speechTextColoursWordsScoreBandsAndFillBlank() {
		SpeechTextView view = new SpeechTextView(RuntimeEnvironment.getApplication());
		// Each pair is a score and the colour resource its suffix should get. 58 is red, 59 and 80
		// are yellow and 81 is green, which places the band edges between 58 and 59 and between 80
		// and 81.
		int[][] bands = { { 58, R.color.score_red }, { 59, R.color.score_yellow }, { 80, R.color.score_yellow },
				{ 81, R.color.score_green } };
		for (int[] band : bands) {
			Sentence s = sentence("apple pie", "apple", "pie");
			s.setScore(band[0]);
			s.setHasGrade(true);
			view.showSentence(s);
			CharSequence text = view.getText();
			// For "apple pie" the text is the sentence, three spaces, the score and 分. Index 6
			// falls in "pie", and index 12 is the score's first digit, which gets the band colour
			// and one StyleSpan.
			assertEquals("apple pie   " + band[0] + "分", text.toString());
			assertEquals(Color.MAGENTA, colourAt(text, 0));
			assertEquals(Color.BLUE, colourAt(text, 6));
			assertEquals(res.getColor(band[1]), colourAt(text, 12));
			assertEquals(1, ((Spanned) text).getSpans(12, 13, StyleSpan.class).length);
		}
		// In fill-blank mode the braced word is shown without its braces, keeps its colour, and
		// the other word shows as ___.
		view.setFillblank(true);
		view.showSentence(sentence("{cat} sat", "cat", "sat"));
		assertEquals("cat ___", view.getText().toString());
		assertEquals(Color.MAGENTA, colourAt(view.getText(), 0));
	}

	@Test
	public void unitSpeechPagesGradesResetAndCurrentColour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnitSpeechView unit = new UnitSpeechView(activity);
		activity.setContentView(unit);
		// Gson's fromJson on a String reads leniently, so the single quotes parse. The first entry
		// has a symbol, the second a braced word and the third only text.
		List<WordDetail> entries = new Gson().fromJson(
				"[{'words':'cat sat.','symbol':'kat'},{'words':'{dog} ran'},{'words':'pig'}]",
				new TypeToken<List<WordDetail>>() {
				}.getType());
		// The result view starts GONE, so the test can see showResult make it visible.
		TextView result = new TextView(RuntimeEnvironment.getApplication());
		result.setVisibility(View.GONE);
		final int[] selected = { -1 };
		unit.setPageListener(new PageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});
		unit.setData(entries, new ImageView(RuntimeEnvironment.getApplication()), result, 300, 0);
		unit.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		unit.layout(0, 0, 480, 800);

		SpeechTextView page = unit.getCurrentSpeechTextView();
		assertEquals("cat sat.", page.getText().toString());
		// The symbol appears in square brackets in the R.id.symbol view that is a sibling of the
		// page's text.
		assertEquals("[kat]", ((TextView) ((View) page.getParent()).findViewById(R.id.symbol)).getText().toString());
		// With page 0 current, page 1 already shows its text with the braces dropped, but
		// getSpeechTextView(2) returns null.
		assertEquals("dog ran", unit.getSpeechTextView(1).getText().toString());
		assertNull(unit.getSpeechTextView(2));

		// Word scores colour each word: 9 gives green on "cat" at index 0 and 3 gives red on "sat"
		// at index 4. The sentence score 72.6 is shown as 72分, so the fraction is dropped, not
		// rounded.
		unit.showResult(new EvaluateResult(72.6f, Arrays.asList(grade("cat", 9f), grade("sat", 3f))));
		assertEquals(res.getColor(R.color.score_green), colourAt(page.getText(), 0));
		assertEquals(res.getColor(R.color.score_red), colourAt(page.getText(), 4));
		assertEquals("72分", result.getText().toString());
		assertEquals(View.VISIBLE, result.getVisibility());

		// resetGrades returns word colours to default_text_color. After that, setCurrentWordColor
		// paints both words cyan.
		unit.resetGrades();
		assertEquals(res.getColor(R.color.default_text_color), colourAt(page.getText(), 4));
		unit.setCurrentWordColor(Color.CYAN);
		assertEquals(Color.CYAN, colourAt(page.getText(), 0));
		assertEquals(Color.CYAN, colourAt(page.getText(), 4));

		// Selecting page 2 calls the page listener with position 2 and makes the "pig" page
		// current.
		unit.setCurrentItem(2);
		assertEquals(2, selected[0]);
		assertEquals("pig", unit.getCurrentSpeechTextView().getText().toString());
	}
}
