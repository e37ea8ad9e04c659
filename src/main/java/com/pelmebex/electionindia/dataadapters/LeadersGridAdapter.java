/*
 * Binds Leader entries to grid cells with a name, a party name and a photo, reusing cells through
 * a view holder stored in the tag. isParty chooses the photo path: the leader's own party folder
 * under Leaders/, the folder of the StaticData.m_ppComplete party, or a State/ folder named after
 * StaticData.m_ElectionDetails. Tapping a photo stores the leader in StaticData.m_CurrentLeader
 * and opens PartyPanorama with ISPARTY false. The context is cast to Activity for the image
 * loader.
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

import com.pelmebex.election.beans.Leader;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.partypanorama.PartyPanorama;
import com.pelmebex.util.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class LeadersGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private ArrayList<Leader> mObjects;
	private ImageLoader mImageLoader;
	/**
	 * Path mode, 0, 1 or 2; any other value loads no image for the cell.
	 */
	private int isParty;
	
	public LeadersGridAdapter(Context context, ArrayList<Leader> objects, int isParty) 
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mObjects = objects;
		mImageLoader=new ImageLoader(mContext);
		this.isParty=isParty;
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
			l_convertView = mLayoutInflater.inflate(
					R.layout.electiongriditem, parent, false);
			holder = new GridViewHolder();
			holder.name = (TextView) l_convertView.findViewById(R.id.elecName);
			holder.tbImage = (ImageView) l_convertView.findViewById(R.id.elecImage);
			holder.subTitle = (TextView) l_convertView.findViewById(R.id.elecDate);
			l_convertView.setTag(holder);
		} else
			holder = (GridViewHolder) l_convertView.getTag();
		final Leader leader = mObjects.get(position);
		holder.name.setText(leader.name);
		holder.name.setBackgroundColor(mContext.getResources().getColor(R.color.semiTrans));
		holder.subTitle.setText(leader.partyName);
		// A party name of only whitespace counts as empty and gets a transparent background, so no
		// band shows behind blank text.
		if(leader.partyName.trim().length()>0)
			holder.subTitle.setBackgroundColor(mContext.getResources().getColor(R.color.semiTrans));
		else
			holder.subTitle.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		switch (isParty) {
		case 0:
			// For example, party "abc" with image "x.png" gives "Leaders/ABC/x.png". The English
			// locale keeps the upper-casing the same whatever the device language.
			holder.tbImage.setTag("Leaders/"+leader.partyName.toUpperCase(Locale.ENGLISH)+"/"+leader.profileImage);
			mImageLoader.displayImage("Leaders/"+leader.partyName.toUpperCase(Locale.ENGLISH)+"/"+leader.profileImage,
					(Activity) mContext, holder.tbImage,true);
			break;
		case 1:
			// Mode 1 reads the shared StaticData.m_ppComplete, which must be set before this
			// adapter binds.
			holder.tbImage.setTag("Leaders/"+StaticData.m_ppComplete.shortName.toUpperCase(Locale.ENGLISH)+"/"+leader.profileImage);
			mImageLoader.displayImage("Leaders/"+StaticData.m_ppComplete.shortName.toUpperCase(Locale.ENGLISH)+"/"+leader.profileImage,
					(Activity) mContext, holder.tbImage,true);
			break;
		case 2:
			// The election name is lower-cased with spaces turned into underscores; for example,
			// "New State" with "a.png" gives "State/new_state/a.png".
			holder.tbImage.setTag("State/"+StaticData.m_ElectionDetails.name.toLowerCase(Locale.ENGLISH).replace(" ", "_")+"/"+leader.profileImage);
			mImageLoader.displayImage("State/"+StaticData.m_ElectionDetails.name.toLowerCase(Locale.ENGLISH).replace(" ", "_")+"/"+leader.profileImage,
					(Activity) mContext, holder.tbImage,true);
			break;
		}
		
		holder.tbImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(mContext,PartyPanorama.class);
				i.putExtra("ISPARTY", false);
				// The leader is passed through shared static state, not an intent extra, and is
				// set before startActivity.
				StaticData.m_CurrentLeader=leader;
				mContext.startActivity(i);
				
			}
		});
		return l_convertView;
	}

	public static class GridViewHolder {
		protected TextView name;
		protected TextView subTitle;
		protected ImageView tbImage;
	}

}
