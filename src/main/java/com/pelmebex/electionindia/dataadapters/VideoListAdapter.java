/*
 * Binds VideoObject items to rows with a title, thumbnail, length and description, reusing rows
 * through a holder stored in the tag. Thumbnails load from tbUrl via ImageLoader. Tapping a row's
 * layout plays the video in the YouTube standalone player when the YouTube API service reports
 * SUCCESS. Otherwise it opens a watch link with an ACTION_VIEW intent. getAllObjects returns the
 * backing list itself, and ClearCatche empties the image cache.
 */
package com.pelmebex.electionindia.dataadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pelmebex.election.beans.VideoObject;
import com.pelmebex.electionindia.R;
import com.pelmebex.util.ImageLoader;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter 
{
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private ArrayList<VideoObject> mObjects;
	private ImageLoader mImageLoader;

	public VideoListAdapter(Context context, ArrayList<VideoObject> objects)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mObjects = objects;
		mImageLoader=new ImageLoader(mContext);
	}
	public ArrayList<VideoObject> getAllObjects(){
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
					R.layout.video_list_item, parent, false);
			holder = new GridViewHolder();
			holder.name = (TextView) l_convertView.findViewById(R.id.title);
			holder.tbImage = (ImageView) l_convertView.findViewById(R.id.img);
			holder.desc = (TextView) l_convertView.findViewById(R.id.desc);
			holder.time=(TextView) l_convertView.findViewById(R.id.length_text);
			holder.layout = (RelativeLayout) l_convertView.findViewById(R.id.videoLayout);
			l_convertView.setTag(holder);
		} else
			holder = (GridViewHolder) l_convertView.getTag();
		// Final so the click listener below captures this row's video.
		final VideoObject video = mObjects.get(position);
		holder.name.setText(video.title);
		holder.tbImage.setTag(video.tbUrl);
		holder.time.setText(video.time);
		holder.desc.setText(video.desc);
		mImageLoader.displayImage(video.tbUrl,(Activity) mContext, holder.tbImage,false);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Checked on each tap rather than at bind time, so the current state of the
				// YouTube service decides which path runs.
				boolean l_isApiAvailable = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(mContext).equals(YouTubeInitializationResult.SUCCESS);
				if(l_isApiAvailable){
					// Uses the YOUTUBE_KEY string resource as the developer key; the context is
					// cast to Activity.
					Intent videoIntent = YouTubeStandalonePlayer.createVideoIntent(
							(Activity) mContext,mContext.getString(R.string.YOUTUBE_KEY), video.videoId);
					mContext.startActivity(videoIntent);
				}else{
					// The fallback appends the video id after "v=" in a watch link, so any app
					// that handles such links can open it.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?rel=0&v="+video.videoId)));
				}
				
			}
		});
		return l_convertView;
	}
	public void ClearCatche(){
		mImageLoader.clearCache();
	}
	/**
	 * Also keeps the row layout so the click listener can be attached on every bind.
	 */
	public static class GridViewHolder 
	{
		protected TextView name;
		protected TextView time;
		protected ImageView tbImage;
		protected TextView desc;
		protected RelativeLayout layout;
	}

}
