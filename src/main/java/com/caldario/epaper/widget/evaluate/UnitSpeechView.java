/*
 * Hosts a ViewPager with one page per word entry and drives grading on the current page. setData
 * turns each WordDetail entry into a Sentence of per-word WordDetails and installs a new
 * UnitSpeechPagerAdapter, which reads this view's package-visible inflater, sentences and
 * defaultWordColor. Later calls reach a page's SpeechTextView through the position tag the adapter
 * sets, so they can only reach pages the pager has instantiated. showResult writes scores and band
 * colors into the shared Sentence objects and redraws; resetGrades and resetCurrentSentence clear
 * the grade flags.
 */
package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.evaluate.util.EvaluateTextUtils;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.bean.Word;

import java.util.ArrayList;
import java.util.List;

public class UnitSpeechView extends BaseFrameLayout implements ViewPager.OnPageChangeListener {

	private WorkViewPager mViewPager;
	LayoutInflater inflater;
	List<Sentence> sentences;
	int defaultWordColor;
	private TextView resultView;
	private int currentIndex;
	private PageChangeListener pageListener;
	private int defaultTextColor;

	public UnitSpeechView(Context context) {
		super(context);
		initViews();
	}

	public UnitSpeechView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UnitSpeechView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		mViewPager = new WorkViewPager(getContext());
		addView(mViewPager);
		mViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		inflater = LayoutInflater.from(getContext());
		// Swiping is off by default, so pages change only through setCurrentItem unless
		// setCanScroll(true) is called.
		mViewPager.setCanScroll(false);
		mViewPager.setVerticalScrollBarEnabled(false);
		mViewPager.setHorizontalScrollBarEnabled(false);
		mViewPager.addOnPageChangeListener(this);

		defaultTextColor = getContext().getResources().getColor(R.color.default_text_color);
		// Opaque gray in ARGB, handed to each page as its score color.
		defaultWordColor = 0xff999999;
	}
	
	public void setCanScroll(boolean isScroll){
		mViewPager.setCanScroll(isScroll);
	}

	public void setData(final List<WordDetail> entries, ImageView picView, TextView resultView, long defaultInterval, int currentIndex) {
		setPicView(picView, defaultInterval);
		this.resultView = resultView;
		
		// Null entries give an empty list and a pager with no pages.
		int size = entries == null ? 0 : entries.size();
		sentences = new ArrayList<Sentence>();
		for(int i = 0; i < size; i++){
			WordDetail wordDetail = entries.get(i);
			List<WordDetail> wordDetails = new ArrayList<WordDetail>();
			Sentence sentence = new Sentence();
			String text = wordDetail.getWords();
			// Words come from the cleaned text split on single spaces, while the sentence keeps
			// the raw text for display; for example, "good morning" gives two WordDetails that
			// share the entry's meaning, symbol and files.
			String words[] = EvaluateTextUtils.cleanText(text).split(" ");
			for(String w : words){
				WordDetail wd = new WordDetail();
				wd.setPretations(wordDetail.getPretations());
				wd.setSentences(wordDetail.getSentences());
				wd.setSentFile(wordDetail.getSentFile());
				wd.setText(w);
				wd.setSyllable(wordDetail.getSyllable());
				wd.setSymbol(wordDetail.getSymbol());
				wd.setwId(wordDetail.getwId());
				wd.setWordFile(wordDetail.getWordFile());
				// Every iteration sets the same entry's word file, so the sentence audio is that
				// file.
				sentence.setSentenceMp3(wd.getWordFile());
				wd.setWordPic(wordDetail.getWordPic());
				wd.setWordType(wordDetail.getWordType());
				wd.setColor(defaultTextColor);
				wordDetails.add(wd);
			}
			sentence.setWords(wordDetails);
			sentence.setText(text);
			sentences.add(sentence);
		}

		// A new adapter on every call drops the previous pages; currentIndex is applied after
		// setAdapter so the pager opens on that page.
		UnitSpeechPagerAdapter adapter = new UnitSpeechPagerAdapter(this);
		
		mViewPager.setAdapter(adapter);
		this.currentIndex = currentIndex;
		mViewPager.setCurrentItem(currentIndex);
	}


	public void setCurrentItem(int index) {
		currentIndex = index;
		mViewPager.setCurrentItem(index, true);
	}

	public void showResult(EvaluateResult evaluateResult) {
		SpeechTextView speechView = getCurrentSpeechTextView();
		if (speechView == null) {
			Log.e("debug", "showResult speechView nnull");
			return;
		}
		// This is the same Sentence object held in sentences, so the scores written here stay
		// until resetGrades.
		Sentence sentence = speechView.getSentence();
		sentence.setScore((int) evaluateResult.getScore());
		List<WordDetail> words = sentence.getWords();
		int color_id;
		List<Word> grades = evaluateResult.getWords();
		int size = words.size();
		// Each word is matched to a grade by its cleaned text. Every non-matching grade checked
		// first sets the word gray, so a word with no match ends gray; the first match sets the
		// band color and stops. Within the loop size is non-zero, so word scores are banded at 5.8
		// and 8.0; for example, 7.2 is yellow.
		for (WordDetail word : words) {
			for (Word grade : grades) {
				if (EvaluateTextUtils.cleanWord(word.getText()).equals(grade.getText())) {
					word.setScore(grade.getScore());
					color_id = word.getScore() <= (size == 0 ? 58.0F : 5.8F) ? R.color.score_red : word.getScore() <= (size == 0 ? 80.0F : 8.0F) ? R.color.score_yellow : R.color.score_green;
					word.setColor(getResources().getColor(color_id));
					break;
				} else {
					word.setColor(getResources().getColor(R.color.repeat_read_gray));
				}
			}
		}
		// The grade flag is set before the redraw so that showSentence sends the score to
		// resultView.
		sentence.setHasGrade(true);
		speechView.showSentence(sentence, resultView);
		// This gray base color shows on any text outside the word spans.
		speechView.setTextColor(getResources().getColor(R.color.repeat_read_gray));
	}

	public void resetGrades() {
		for (Sentence sentence : sentences) {
			sentence.setHasGrade(false);
			for (Word w : sentence.getWords()) {
				w.setColor(defaultTextColor);
			}
		}
		// Only pages the pager has instantiated are redrawn; other pages pick up the cleared state
		// when they are instantiated again.
		int childCount = mViewPager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = mViewPager.getChildAt(i);
			SpeechItemHolder holder = (SpeechItemHolder) view.getTag(R.string.speech_tag_holder);
			int index = Integer.parseInt(view.getTag().toString());
			holder.speechView.showSentence(sentences.get(index));
		}
	}

	/**
	 * Clears only the grade flag; word colors stay as showResult set them.
	 */
	public void resetCurrentSentence() {
		SpeechTextView speechView = getCurrentSpeechTextView();
		Sentence sentence = speechView.getSentence();
		sentence.setHasGrade(false);
		speechView.showSentence(sentence);
	}

	public void setCurrentWordColor(int color) {
		SpeechTextView speechView = getCurrentSpeechTextView();
		if (speechView == null) {
			return;
		}
		Sentence sentence = speechView.getSentence();
		for (Word w : sentence.getWords()) {
			w.setColor(color);
		}
		speechView.showSentence(sentence);

	}

	public SpeechTextView getCurrentSpeechTextView() {
		// Returns null while the current page has not been instantiated.
		return getSpeechTextView(mViewPager.getCurrentItem());
	}

	private SpeechItemHolder findHolder(int index) {
		// findViewWithTag compares tags with equals, so the autoboxed index matches the Integer
		// position tag.
		View view = mViewPager.findViewWithTag(index);
		return view == null ? null : (SpeechItemHolder) view.getTag(R.string.speech_tag_holder);
	}

	public SpeechTextView getSpeechTextView(int index) {
		SpeechItemHolder holder = findHolder(index);
		return holder == null ? null : holder.speechView;
	}

	public void setPageListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Forwards page selection to the optional listener.
		if(pageListener != null){
			pageListener.onPageSelected(position);
		}
		
	}

	public void setRms(double rms) {
		
	}
	
}
