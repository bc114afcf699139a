/*
 * Lists EffectItem entries, each row showing the effect's name, its step count and a more button.
 * The row whose uniId matches the effect given to setSelectedEffect is drawn in the light text
 * color. A tap on the more button goes through SymphonyClickListener to the OnMoreClickListener
 * given at construction, carrying that row's effect.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;

import java.util.ArrayList;

public class SymphonyAdapter extends BaseAdapter
{
	public interface OnMoreClickListener
	{
		void onMoreClick(EffectItem item);
	}
	
	LayoutInflater inflater;

	ArrayList<EffectItem> effects;
	
	Context context;
	
	OnMoreClickListener listener;
	
	/**
	 * Null means no row is highlighted. setSelectedEffect only stores the value, so the list has
	 * to be refreshed before a change shows.
	 */
	EffectItem selectedEffect;

	public SymphonyAdapter(Context context, ArrayList<EffectItem> effects,OnMoreClickListener l)
	{
		this.context = context;
		this.effects = effects;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = l;
	}
	
	public void setSelectedEffect(EffectItem item){
		this.selectedEffect = item;
	}

	@Override
	public int getCount()
	{
		return effects.size();
	}

	@Override
	public EffectItem getItem(int position)
	{
		return effects.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;

		if (rowView == null)
		{
			rowView = inflater.inflate(R.layout.list_item_custom_symphony_mode, null);
		}

		TextView textView1 = (TextView) rowView.findViewById(R.id.list_item_custom_symphony_mode_tvModeName);
		TextView textView2 = (TextView) rowView.findViewById(R.id.list_item_custom_symphony_mode_tvDetail);

		ImageButton btn = (ImageButton) rowView.findViewById(R.id.list_item_custom_symphony_mode_btnMore);
		
		EffectItem mi = effects.get(position);

		// The step count text comes from symphony_stepCount, with its {StepCount} token replaced
		// by the number of actions. For example, four actions turn "Steps: {StepCount}" into
		// "Steps: 4". The braces sit in character classes because they are special in a regex.
		if (mi != null)
		{
			// Set Name
			textView1.setText(mi.getName());

			// Set Step Count
			 textView2.setText(context.getString(R.string.symphony_stepCount).replaceAll("[{]StepCount[}]",
			 String.valueOf(mi.getActions().size())));
		}
		
		// Both text colors are set on every bind, so a recycled row drops an earlier highlight.
		int color1,color2;
		// Effects are matched by uniId ignoring case rather than by reference; mi is dereferenced
		// here even when it was null above.
		if(   selectedEffect != null && selectedEffect.getUniId().equalsIgnoreCase(mi.getUniId())   ){
			color1 = context.getResources().getColor(R.color.dark_LightTextColor);
			color2 = context.getResources().getColor(R.color.dark_LightTextColor);
		}else{
			color1 = context.getResources().getColor(R.color.dark_ContentTextColor1);
			color2 = context.getResources().getColor(R.color.ContentTextColor2);
		}
		
		textView1.setTextColor(color1);
		textView2.setTextColor(color2);

		// A new listener is built on each bind, so the button always carries the row's current
		// effect.
		btn.setOnClickListener(new SymphonyClickListener(this,mi));

		return rowView;
	}
		
}
