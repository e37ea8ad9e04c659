/*
 * Binds TweetObject items to rows showing the author name, avatar, timestamp and text, reusing
 * rows through a holder stored in the tag. Avatars load from each tweet's tbUrl via ImageLoader
 * with the last flag false, where the grid adapters pass true. getAllObjects returns the backing
 * list itself, not a copy. clearCache empties the loader's cache.
 */
package com.pelmebex.electionindia.dataadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.election.beans.TweetObject;
import com.pelmebex.electionindia.R;
import com.pelmebex.util.ImageLoader;

import java.util.ArrayList;

public class TwitterListAdapter extends BaseAdapter 
{
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	/**
	 * Held by reference; changes made through getAllObjects show up after notifyDataSetChanged.
	 */
	private ArrayList<TweetObject> mObjects;
	private ImageLoader mImageLoader;

	public TwitterListAdapter(Context context, ArrayList<TweetObject> objects)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mObjects = objects;
		mImageLoader=new ImageLoader(mContext);
	}
	public ArrayList<TweetObject> getAllObjects(){
		return mObjects;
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
					R.layout.twitterlistrowmult, parent, false);
			holder = new GridViewHolder();
			holder.name = (TextView) l_convertView.findViewById(R.id.name);
			holder.tbImage = (ImageView) l_convertView.findViewById(R.id.twitterImage);
			holder.desc = (TextView) l_convertView.findViewById(R.id.desc);
			holder.timeStamp=(TextView) l_convertView.findViewById(R.id.tsp);
			l_convertView.setTag(holder);
		} else
			holder = (GridViewHolder) l_convertView.getTag();
		TweetObject tweet = mObjects.get(position);
		holder.name.setText(tweet.name);
		// The tag holds the same URL passed to displayImage below.
		holder.tbImage.setTag(tweet.tbUrl);
		holder.timeStamp.setText(tweet.timeStamp);
		holder.desc.setText(tweet.text);
		// No click handler is set, so rows here only display content.
		mImageLoader.displayImage(tweet.tbUrl,(Activity) mContext, holder.tbImage,false);
		return l_convertView;
	}
	public void clearCache(){
		mImageLoader.clearCache();
	}
	public static class GridViewHolder 
	{
		protected TextView name;
		protected TextView timeStamp;
		protected ImageView tbImage;
		protected TextView desc;
	}

}
