/*
 * Renders a Sentence as styled text: each word gets a color span from its own color or from one
 * shared color. A graded sentence also shows its score, either appended inline (colored, italic,
 * monospace and sized by score band) or in a separate result TextView that slides in. The two
 * shorter showSentence overloads delegate to the four-argument one, which stores its arguments so
 * setFillblank can redraw the same sentence. In fill-blank mode an ungraded sentence shows only
 * its braced part, or its first word, padded with blanks to full length. Braces are stripped from
 * the displayed text last, after all spans are placed.
 */
package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.evaluate.util.EvaluateTextUtils;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.libs.oralevaluate.bean.Word;
import com.caldario.libs.utils.DeviceUtils;

import java.util.List;

public class SpeechTextView extends TextView {
	private Sentence sentence;
	/** How the shown sentence was rendered, so setFillblank renders it the same way. */
	private TextView resultView;
	/**
	 * When true, every word is painted with color, no score is shown, and any resultView is
	 * hidden.
	 */
	private boolean withScore;
	/**
	 * The one word color used instead of each word's own color while withScore is true.
	 */
	private int color;
	/**
	 * In fill-blank mode an ungraded sentence shows only its braced part or its first word, and
	 * the rest is turned into blanks.
	 */
	private boolean fillBlank;
	/**
	 * Holds a color resource id by the time it is resolved, because showSentence overwrites it
	 * with the score band's color for a graded sentence.
	 */
	private int scoreColor;
	/**
	 * Pixel size of the inline score; 0 makes init fall back to the dimension resource.
	 */
	private float scoreTextSize;

	public SpeechTextView(Context context) {
		super(context);
		init();
	}

	public SpeechTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleAttributes(attrs);
		init();
	}

	public SpeechTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleAttributes(attrs);
		init();
	}

	/**
	 * Defaults to 30 px when the attribute is absent, so only the one-argument constructor leaves
	 * scoreTextSize at 0.
	 */
	private void readStyleAttributes(AttributeSet attrs) {
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.speech_text_view);
		scoreTextSize = arr.getDimensionPixelSize(R.styleable.speech_text_view_score_text_size, 30);
		arr.recycle();
	}

	private void init() {
		Resources res = getContext().getResources();
		DisplayMetrics metrics = DeviceUtils.getDisPlayMetrics();
		setWillNotDraw(false);
		if (scoreTextSize == 0) {
			// COMPLEX_UNIT_PX returns its input unchanged, so this is the resource dimension in
			// pixels.
			scoreTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
					res.getDimensionPixelSize(R.dimen.speech_text_view_score_text_size), metrics);
		}
	}

	/**
	 * Redraws the stored sentence with the same resultView, withScore and color so the mode change
	 * shows at once; before any sentence is shown it only records the flag.
	 */
	public void setFillblank(boolean isFillblank){
		this.fillBlank = isFillblank;
		if(sentence != null){
			showSentence(sentence, resultView, withScore, color);
		}
	}

	public void setScoreColor(int scoreColor) {
		this.scoreColor = scoreColor;
	}

	public Sentence getSentence() {
		return sentence;
	}

	public void showSentence(Sentence sentence) {
		showSentence(sentence, null, false, 0);
	}

	public void showSentence(Sentence sentence, TextView resultView) {
		showSentence(sentence, resultView, false, 0);
	}

	/**
	 * Colors each word of the sentence and, once graded, shows the score
	 * either appended to the text or in resultView.
	 */
	public void showSentence(Sentence sentence, TextView resultView, boolean withScore, int color) {
		this.sentence = sentence;
		this.resultView = resultView;
		this.withScore = withScore;
		this.color = color;
		StringBuilder sb = new StringBuilder();
		String str;
		// Example: text "{cat} sat" (length 9) keeps "{cat}" (length 5), and count 4 pads it to
		// "{cat} ___", a space followed by underscores.
		if(fillBlank && !this.sentence.hasGrade()){
			str = this.sentence.getText();
			int[] bracket = EvaluateTextUtils.findBraces(str);
			if(str.startsWith("{") && str.contains("}") && bracket != null){
				str = str.substring(bracket[0], bracket[1] + 1);
			}else{
				// Without a leading braced part, only the first word stays visible.
				str = this.sentence.getWords().get(0).getText();
			}
			int count = this.sentence.getText().length() - str.length();
			for(int blank = 0; blank < count; blank++){
				str += (blank == 0) ? " ":"_";
			}
		}else if (resultView == null) {
			sb.append(this.sentence.getText());
			if (sentence.hasGrade() && !withScore) {
				sb.append("   ").append(this.sentence.getScore()).append("分");
			}
			str = sb.toString();
		} else {
			// With a resultView the score goes there, so the text is left as it is.
			str = this.sentence.getText();
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		List<WordDetail> words = this.sentence.getWords();
		// Start of the inline score span: the last space, which comes just before the appended
		// score.
		int scoreIndex = str.lastIndexOf(" ");
		int length = str.length();
		if (words != null && !words.isEmpty()) {
			Word word = null;
			int wordSize = words.size();
			int index;
			int start = 0;
			int end = 0;
			int addSpace = 0;
			for (int i = 0; i < wordSize; i++) {
				addSpace = 0;
				word = words.get(i);
				// In fill-blank mode each word after the first gets its span start moved back one
				// character, while its end lands where it would have without the shift.
				if(i != 0 && fillBlank){
					addSpace = -1; 
				}
				ForegroundColorSpan wordSpan = new ForegroundColorSpan(withScore ? color : word.getColor());
				index = str.indexOf(word.getText());
				start = end + index;
				start = (i == 0) ? start : start + addSpace;
				// A word missing from the remaining text makes indexOf return -1; clamping keeps
				// the offsets non-negative.
				if(start < 0){
					start = 0;
				}
				end = start + word.getText().length() - addSpace;
				if(end < 0){
					end = 0;
				}
				builder.setSpan(wordSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// The next search runs on the sentence text cut at end, not on the padded or
				// score-suffixed string.
				str = this.sentence.getText().substring(end);
			}
		}
		if (sentence.hasGrade() && !withScore) {
			int drawableId, color_id;
			// Score bands: up to 58 is red, above 58 up to 80 is yellow, and above 80 is green;
			// for example, 72 is yellow.
			if (sentence.getScore() <= 58) {
				color_id = R.color.score_red;
				drawableId = R.drawable.icon_score_red;
			} else if (sentence.getScore() <= 80) {
				color_id = R.color.score_yellow;
				drawableId = R.drawable.icon_score_yellow;
			} else {
				color_id = R.color.score_green;
				drawableId = R.drawable.icon_score_green;
			}
			// Replaces any value given through setScoreColor with the band's resource id, which
			// the inline span resolves below.
			scoreColor = color_id;
			if (resultView != null) {
				// The result view gets the band's background, the score text and a slide-in
				// animation.
				resultView.setBackgroundResource(drawableId);
				resultView.setText(sentence.getScore() + "分");
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right);
				resultView.startAnimation(anim);
				resultView.setVisibility(View.VISIBLE);
			} else {
				// From the last space to the end, the score is colored, set italic, set monospace
				// and sized to scoreTextSize.
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(scoreColor)), scoreIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(new StyleSpan(Typeface.ITALIC), scoreIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.setSpan(new TypefaceSpan("monospace"), scoreIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				AbsoluteSizeSpan absSpan = new AbsoluteSizeSpan((int) scoreTextSize, false);
				builder.setSpan(absSpan, scoreIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} else {
			// When the sentence is ungraded or withScore is set, a result view left from an
			// earlier grade slides out and is hidden.
			if (resultView != null) {
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.out_from_right);
				resultView.startAnimation(anim);
				resultView.setVisibility(View.GONE);
			}
		}
		// remove the braces around the blank part from the displayed text
		int[] bracket = EvaluateTextUtils.findBraces(builder.toString());
		if (bracket != null) {
			// For an inline grade, the braced segment is recolored to the default text color, over
			// the word colors.
			if (sentence.hasGrade() && !withScore) {
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_text_color)), bracket[0], bracket[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// The opening brace is removed first, which shifts the closing brace left by one,
			// hence bracket[1] - 1; the builder moves existing spans along with each edit.
			builder = builder.replace(bracket[0], bracket[0] + 1, "").replace(bracket[1] - 1, bracket[1], "");
		}
		setText(builder);
	}
}
