/*
 * Binds a list of Elections to grid cells showing a name, a thumbnail and a date line, reusing
 * cells through a view holder stored in the view's tag. The thumbnail key is the thumbnail name
 * with spaces turned into underscores, loaded by ImageLoader; tapping the image opens
 * ElectionDetailsPanorama with the election name. For elections with declared dates, the subtitle
 * moves from the first-phase date to the result date, then to the master result string. Each
 * change happens as the current time passes the day before the last phase, and then the result
 * date. The context is cast to Activity for image loading.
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

import com.pelmebex.election.beans.Elections;
import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.electionpanorama.ElectionDetailsPanorama;
import com.pelmebex.util.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ElectionGridAdapter extends BaseAdapter 
{
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	/**
	 * Held by reference; getCount, getItem and getView read it directly.
	 */
	private ArrayList<Elections> mObjects;
	private ImageLoader mImageLoader;

	public ElectionGridAdapter(Context context, ArrayList<Elections> objects) 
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View l_convertView = convertView;
		GridViewHolder holder;
		if (l_convertView == null) 
		{
			l_convertView = mLayoutInflater.inflate(R.layout.electiongriditem, parent, false);
			holder = new GridViewHolder();
			holder.name = (TextView) l_convertView.findViewById(R.id.elecName);
			holder.tbImage = (ImageView) l_convertView.findViewById(R.id.elecImage);
			holder.subTitle = (TextView) l_convertView.findViewById(R.id.elecDate);
			l_convertView.setTag(holder);
		} else 
			holder = (GridViewHolder) l_convertView.getTag();
		final Elections elections = mObjects.get(position);
		holder.name.setText(elections.name);
		// Removes a " 01:30" time suffix from the first phase's date, so only the date part shows;
		// any other time stays. Needs at least one phase.
		holder.subTitle.setText(elections.electionPhases.get(0).phaseDate.replace(" 01:30", ""));
		holder.tbImage.setTag(elections.thumbnail.replace(" ", "_"));
		mImageLoader.displayImage(elections.thumbnail.replace(" ", "_"), (Activity) mContext, holder.tbImage, true);
		holder.tbImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(mContext, ElectionDetailsPanorama.class);
				i.putExtra("ELECNAME", elections.name);
				mContext.startActivity(i);
			}
		});
		if(elections.dateDeclared){
			// Uses the last phase's date, parsed by getDate in dd/MM/yyyy hh:mm form.
			Date eledate=getDate(elections.electionPhases.get(elections.electionPhases.size()-1).phaseDate);
			Date resdate=getDate(elections.resultDate);
			Calendar eleccal=Calendar.getInstance();
			eleccal.setTime(eledate);
			// One day before the last phase, at the same clock time. For example, a last phase on
			// 10/05 switches the subtitle to the result date once the time passes 09/05.
			eleccal.add(Calendar.DATE, -1);
			Calendar resCal=Calendar.getInstance();
			resCal.setTime(resdate);
			if(Calendar.getInstance().after(eleccal)){
				holder.subTitle.setText(elections.resultDate.replace(" 01:30", ""));
			}
			// Checked second, so once the result date has passed, the master result string
			// overrides the result date set just above.
			if(Calendar.getInstance().after(resCal)){
				holder.subTitle.setText(StaticData.m_MasterData.resultString);
			}
		}
		return l_convertView;
	}
	/**
	 * Parses dd/MM/yyyy hh:mm in the English locale. On a ParseException it prints the stack trace
	 * and returns null.
	 */
	private Date getDate(String date) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm",Locale.ENGLISH);
		Date startDate = null;
		try {
			startDate = (Date) df.parse(date);
			// Formats the parsed date back and prints it to standard output.
			String newDateString = df.format(startDate);
			System.out.println(newDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	public static class GridViewHolder
	{
		protected TextView name;
		protected TextView subTitle;
		protected ImageView tbImage;
	}
}
