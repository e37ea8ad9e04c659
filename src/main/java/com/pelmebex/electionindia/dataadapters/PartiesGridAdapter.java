/*
 * Binds PoliticalPartyShort entries to cells of the advertlayout layout, showing the short name
 * and a thumbnail, and reuses views through a holder stored in the tag. The thumbnail path is
 * Leaders/, then the upper-cased short name, then the party's tbImage, loaded by ImageLoader.
 * Tapping the image opens PartyPanorama with the full and short party names as extras. The context
 * is cast to Activity for the loader.
 */
package com.pelmebex.electionindia.dataadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.election.beans.PoliticalPartyShort;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.partypanorama.PartyPanorama;
import com.pelmebex.util.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class PartiesGridAdapter extends BaseAdapter 
{
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private ArrayList<PoliticalPartyShort> mObjects;
	private ImageLoader mImageLoader;

	public PartiesGridAdapter(Context context, ArrayList<PoliticalPartyShort> objects) 
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mObjects = objects;
		mImageLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() 
	{
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View l_convertView = convertView;
		GridViewHolder holder;
		if (l_convertView == null) {
			l_convertView = mLayoutInflater.inflate(R.layout.advertlayout,
					parent, false);
			holder = new GridViewHolder();
			holder.name = (TextView) l_convertView
					.findViewById(R.id.advertisment);
			holder.tbImage = (ImageView) l_convertView
					.findViewById(R.id.advertImage);
			l_convertView.setTag(holder);
		} else
			holder = (GridViewHolder) l_convertView.getTag();
		final PoliticalPartyShort party = mObjects.get(position);
		holder.name.setText(party.shortName);
		// For example, short name "xyz" with tbImage "t.png" gives "Leaders/XYZ/t.png", the same
		// folder layout LeadersGridAdapter uses in mode 0.
		holder.tbImage.setTag("Leaders/"+party.shortName.toUpperCase(Locale.ENGLISH)+"/"+party.tbImage);
		mImageLoader.displayImage("Leaders/"+party.shortName.toUpperCase(Locale.ENGLISH)+"/"+party.tbImage,
				(Activity) mContext, holder.tbImage,true);
		// A new listener is made on each bind and captures this position's party, so a recycled
		// cell opens the party it now shows.
		holder.tbImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(mContext,PartyPanorama.class);
				i.putExtra("PARTYNAME", party.name);
				i.putExtra("PARTYSHORTNAME",party.shortName);
				mContext.startActivity(i);
				
			}
		});
		return l_convertView;
	}

	/**
	 * Holds only a name and an image, as this layout is bound without a subtitle.
	 */
	public static class GridViewHolder {
		protected TextView name;
		protected ImageView tbImage;
	}

}
