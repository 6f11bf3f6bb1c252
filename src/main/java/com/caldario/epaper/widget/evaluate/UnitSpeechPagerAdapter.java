/*
 * Supplies one ViewPager page per entry in the owning UnitSpeechView's sentences list, reading
 * that list on every call. instantiateItem inflates the page, tags its root with the position and
 * with a SpeechItemHolder, fills the phonetic symbol, meanings and example texts from the
 * sentence's first word, renders the sentence, and starts a picture load. UnitSpeechView later
 * finds pages through these tags. The returned root view is also the page key, which
 * isViewFromObject compares by identity.
 */
package com.caldario.epaper.widget.evaluate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.util.PathHelper;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class UnitSpeechPagerAdapter extends PagerAdapter {
	/**
	 * Source of the sentences, inflater and default word color.
	 */
	final UnitSpeechView unitView;

	public UnitSpeechPagerAdapter(UnitSpeechView unitView) {
		super();
		this.unitView = unitView;
	}

	@Override
	public int getCount() {
		return unitView.sentences == null ? 0 : unitView.sentences.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		CWLog.d("debug", "destroyItem:" + object);
		// Casts to ScrollView, so the unit_speech layout root has to be a ScrollView or removal
		// throws ClassCastException.
		container.removeView((ScrollView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CWLog.d("debug", "instantiateItem");
		SpeechItemHolder holder = new SpeechItemHolder();
		holder.itemView = unitView.inflater.inflate(R.layout.unit_speech, null);
		container.addView(holder.itemView);
		holder.unitPic = (ImageView) holder.itemView.findViewById(R.id.unitPic);
		holder.speechView = (SpeechTextView) holder.itemView.findViewById(R.id.speech);
		holder.symbolView = (TextView) holder.itemView.findViewById(R.id.symbol);
		holder.pretationsView = (TextView) holder.itemView.findViewById(R.id.pretations);
		holder.sentencesView = (TextView) holder.itemView.findViewById(R.id.sentences);
		
		// UnitSpeechView looks pages up by this Integer position tag with findViewWithTag and
		// parses it back in resetGrades; the holder is stored under a separate key.
		holder.itemView.setTag(position);
		holder.itemView.setTag(R.string.speech_tag_holder, holder);
		
		Sentence sentence = unitView.sentences.get(position);
		// The first word's details fill the whole page, so an empty words list throws here.
		WordDetail wordDetail = sentence.getWords().get(0);
		
		String symbol = wordDetail.getSymbol();
		// Wraps the symbol in square brackets, so "kæt" becomes "[kæt]"; writing it back means a
		// repeat visit leaves it unchanged.
		if(symbol != null){
			if(!symbol.startsWith("[")){
				symbol = "[" + symbol;
			}
			if(!symbol.endsWith("]")){
				symbol += "]";
			}
			wordDetail.setSymbol(symbol);
		}
		
		holder.symbolView.setText(wordDetail.getSymbol());
		holder.pretationsView.setText(wordDetail.getPretations());
		holder.sentencesView.setText(wordDetail.getSentences());
		holder.speechView.setScoreColor(unitView.defaultWordColor);
		holder.speechView.showSentence(sentence);
		
		// Requests the picture at screen width and word_pic_height height.
		ImageSize imageSize = new ImageSize(DeviceUtils.getScreenWdith(),
				unitView.getResources().getDimensionPixelSize(R.dimen.word_pic_height));
		ImageLoader.getInstance().loadImage(PathHelper.getImageUrl(wordDetail.getWordPic()), imageSize, new WordPicListener(holder));
		return holder.itemView;
	}
}
