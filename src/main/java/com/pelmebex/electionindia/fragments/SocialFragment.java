/*
 * Shows a grid of social buttons (news, videos, Twitter, Facebook) plus one advert slot, and
 * routes taps on them. onCreateView picks which rows and which advert slot stay visible from the
 * Facebook profile and Twitter id in StaticData, wires the buttons and the chosen slot to onClick,
 * then starts GetAdvert. GetAdvert fetches an advert in the background into the advert field and,
 * when one arrives, fills and shows the slot. onClick checks that same field to decide what an
 * advert tap does.
 */
package com.pelmebex.electionindia.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.electionpanorama.ElectionDetailsPanorama;
import com.pelmebex.electionindia.socialpanorama.SocialPanorama;
import com.pelmebex.util.MoreAppsUtil;
import com.pelmebex.util.VservADManager;
import com.pelmebex.util.VservAdBean;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class SocialFragment extends Fragment implements View.OnClickListener{
	 /**
	  * Bundle key under which mContent is saved in onSaveInstanceState and read back in onCreate.
	  */
	 private static final String KEY_CONTENT = "TestFragment:Content";
	 TextView mHeaderTextView;
	 RelativeLayout mRelativeLayout;
	 /**
	  * Stays null until GetAdvert receives an advert, and stays null when the fetch throws.
	  */
	 private VservAdBean advert=null;
	 /**
	  * The advert slot chosen in onCreateView. GetAdvert fills this slot, not the other one.
	  */
	 private RelativeLayout advertLayout=null;
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.adLayout:
			case R.id.advertSmall:
			case R.id.advertLarge:
			case R.id.advertImage:
			case R.id.advertText:
				// Before an advert has loaded, or when none did, a tap opens the more-apps screen.
				// With an advert, the host activity is cast to ElectionDetailsPanorama to open the
				// click link, so it must be one.
				if (advert == null) {
					MoreAppsUtil.showMoreMangoApp(getActivity());
				} else {
					((ElectionDetailsPanorama) getActivity())
							.ShowUrl(advert.getClicklink());
				}

				break;
			// Each social button opens SocialPanorama with a SOCIALSTRING extra naming the feed to
			// show.
			case R.id.news:
				Intent i = new Intent(getActivity(), SocialPanorama.class);
				i.putExtra("SOCIALSTRING", "news");
				getActivity().startActivity(i);
				break;
			case R.id.youTube:
				Intent i1 = new Intent(getActivity(), SocialPanorama.class);
				i1.putExtra("SOCIALSTRING", "videos");
				getActivity().startActivity(i1);
				break;
			case R.id.twitter:
				Intent i2 = new Intent(getActivity(), SocialPanorama.class);
				i2.putExtra("SOCIALSTRING", "twitter");
				getActivity().startActivity(i2);
				break;
			case R.id.faceBook:
				Intent i3 = new Intent(getActivity(), SocialPanorama.class);
				i3.putExtra("SOCIALSTRING", "facebook");
				getActivity().startActivity(i3);
				break;

			default:
				break;
			}
		}

	 /**
	  * mContent becomes content followed by a space and the marker, twenty times, with the last
	  * character then removed. For content "ab" the text is "ab #$%" repeated twenty times, ending
	  * in "ab #$".
	  */
	 public static Fragment newInstance(String content,int _position) {
	        SocialFragment fragment = new SocialFragment();
	        StringBuilder builder = new StringBuilder();
	        for (int i = 0; i < 20; i++) {
	            builder.append(content).append(" #$%");
	        }
	        builder.deleteCharAt(builder.length() - 1);
	        fragment.mContent = builder.toString();
	        return fragment;
	    }
	 private String mContent = "???";
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Only a saved state that holds the key replaces the default text.
	        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
	            mContent = savedInstanceState.getString(KEY_CONTENT);
	           }
	       }
	 @SuppressLint("NewApi")
	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.socialgrid,
	                container, false);
	        TextView header=(TextView)rootView.findViewById(R.id.header);
		    header.setText("social");
		    // With a Facebook profile, all four buttons stay and the large advert slot is used.
		    // Without one, the Facebook button turns invisible but keeps its space. A Twitter id
		    // then selects the small slot and hides row3, while no Twitter id hides row2 and uses
		    // the large slot.
		    if(StaticData.m_ElectionDetails.fbProfile.length()>0){   	
			      rootView.findViewById(R.id.advertSmall).setVisibility(View.GONE);
			      RelativeLayout l=(RelativeLayout)rootView.findViewById(R.id.advertLarge);
			      advertLayout=l;
				  
			     }
				else{
					rootView.findViewById(R.id.faceBook).setVisibility(View.INVISIBLE);
					if(StaticData.m_ElectionDetails.twitterId.length()>0){
					RelativeLayout l=(RelativeLayout)rootView.findViewById(R.id.advertSmall); 
			      advertLayout=l;
			      rootView.findViewById(R.id.row3).setVisibility(View.GONE);
					}
					else{
						rootView.findViewById(R.id.row2).setVisibility(View.GONE);
						RelativeLayout l=(RelativeLayout)rootView.findViewById(R.id.advertLarge); 
					      advertLayout=l;
					}	
				}
		    rootView.findViewById(R.id.faceBook).setOnClickListener(this);
		    rootView.findViewById(R.id.twitter).setOnClickListener(this);
		    rootView.findViewById(R.id.news).setOnClickListener(this);
		    rootView.findViewById(R.id.youTube).setOnClickListener(this);
		    // advertLayout is set on every branch above, so these lookups find the image and text
		    // inside the chosen slot.
		    ImageView advertImage=(ImageView)advertLayout.findViewById(R.id.advertImage);
		    advertImage.setOnClickListener(this);
		    TextView advertText=(TextView)advertLayout.findViewById(R.id.advertText);
		    advertText.setOnClickListener(this);
		    advertLayout.setOnClickListener(this);
			 // From API 11 the advert fetch runs on the shared thread pool, so it does not wait
			 // behind other AsyncTasks.
			 if (Build.VERSION.SDK_INT >= 11) {
					new GetAdvert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new GetAdvert().execute();
				}
		    return rootView;
	    }
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putString(KEY_CONTENT, mContent);
	    }
	 class GetAdvert extends AsyncTask<Void, Void, Void> {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					advert = VservADManager.getAdvert(getActivity());
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// An image advert shows its drawable. A text advert hides the image and shows its
				// text. The slot becomes visible only when an advert arrived.
				if (advert != null) {
					if (advert.isImageAd()) {
						((ImageView) advertLayout
								.findViewById(R.id.advertImage))
								.setImageDrawable(advert.getImageAd());
					} else {

						((ImageView) advertLayout
								.findViewById(R.id.advertImage))
								.setVisibility(View.GONE);

						((TextView) advertLayout.findViewById(R.id.advertText))
								.setText(advert.getTextAd());

					}
					advertLayout.setVisibility(View.VISIBLE);
				}

			}

		}
	}
