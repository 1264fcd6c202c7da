/*
 * Runs the tablet-mode main screen of a song browser. A spinner picks a category, and
 * SelectDataTask loads that category's group titles and song titles into the expandable list in
 * the background. Tapping a song, either in that list or in the search dialog, pulls its lyric,
 * year, subtexts and favourite state from the shared UtilityLibrary. It then shows one of three
 * tabs: lyric text, an empty second view, or a list of online links. The options menu, tips,
 * settings and credits all reuse one dialog layout and reassign the same view fields each time a
 * dialog is built. The util object carries the selection and preferences between all of these, so
 * it must exist before any view or listener is set up.
 */
package com.rendarix.Gitabitan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class GitabitanActivity extends Activity { 	
	
	
	/**
	 * Static because the static screenshot routine reads it directly to render the lyric as an
	 * image.
	 */
	static TextView txtLyric;
	Spinner spinner; 
	/**
	 * The two spinner indices shift on each selection: the previous "last" becomes "current" and
	 * the new position becomes "last". For example, starting from 1/0, choosing position 0 gives
	 * current 1 and last 0. PopulateCategoryList then loads category 0, because it reads
	 * lastSelectedSpinnerOption.
	 */
	int lastSelectedSpinnerOption=1;
	int currentSelectedSpinnerOption=0;
	ImageButton cmdMenu,cmdFavorite,cmdDNext,cmdDPrev, cmdDClose,cmdTutorial,cmdVidClose;
	TextView sublabel1,sublabel2,txtTitle,txtSub1,txtSub2,txtDTitle,txtDDetails,txtDDetailsEng;
	TextView lblDevicemode,lblSettings,lblHelp;
	CheckBox chkShowhelp,chkShowpic,chkutube,chknohelp;
	LinearLayout rlSettings;
	LinearLayout llchild;
	ImageView imgDDetails, imgIndividualImage;
	Button cmdChange,cmdLyric,cmdSwaralipi,cmdYoutube,handle,cmdTips;
	RelativeLayout rlhelp;
	ListView lstOutMenu,lstSearchResults; 
	ProgressBar pb;
	int _height;
	int _width;
	ExpandableListView list = null;
	/**
	 * -1 means no tab has been chosen yet; 0 is the lyric, 1 is the notation and 2 is the link
	 * list, matching SelectOneoftheButtons.
	 */
	int currentButtonSelected = -1; 
	boolean ifSwaralipiOnceLoaded=false;
	boolean ifYoutubeLinksOnceLoaded=false;
	/**
	 * The list row currently painted white. It starts as a detached placeholder view, so the first
	 * reset to transparent has a target.
	 */
	View _lastColored; 
	ExpandableListAdapter mNullAdapter;
	ExpandableListAdapter mAdapter;
	String[] detailData=null;
	String[] detailDataTitle=null;
	String[] detailHelpData=null;
	/**
	 * Counts and cursors for the wrap-around Next/Prev paging in the menu dialog (detail*) and the
	 * tips dialog (help*).
	 */
	int totalCount=0;
	int totalhelpCount=0;
	int currentposition=0;
	int currenthelpposition=0;
	UtilityLibrary util=null;
	/**
	 * When false, the next spinner selection callback skips the list reload and re-arms the flag.
	 * This is used when the spinner is rebuilt only to apply a new font size.
	 */
	boolean ifPopulateCategory=true;
	ArrayList<String> songs=new ArrayList<String>(); 
    ArrayList<String> songIds=new ArrayList<String>(); 
    ArrayList<String> songPics=new ArrayList<String>(); 
	static ArrayList<Bitmap> songTs=new ArrayList<Bitmap>(); 
	boolean linksLoaded=false;
	boolean isNoConnection=false;
    /**
     * The pair currently bound to the expandable list; it points at one of the four cached
     * category pairs below.
     */
    String[][] children;
    String[] groups;
    
    /**
     * Per-category caches, filled lazily by SelectDataTask. A null entry forces a reload, and the
     * favourites pair is reset to null whenever a favourite changes.
     */
    String[] groupParjay=null ;
    String[] groupBarna=null ;
    String[] groupKaal=null ;
    String[] groupMyfav=null ;
	
    String[][] childrenParjay=null ;
    String[][] childrenBarna =null;
    String[][] childrenKaal=null ;
    String[][] childrenMyfav=null;
    DataBaseHelper myDbHelper;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.main);
		try 
		{	
			DisplayMetrics dm = getResources().getDisplayMetrics();
	        _width = dm.widthPixels;
	    	_height = dm.heightPixels;    	
	    	util=new UtilityLibrary(this);
	    	// In device mode 1 the phone activity takes over, and this one returns before any view
	    	// is wired.
	    	if(util.devicemode==1)
	    	{
	    		startActivity(new Intent(this, GitabitanActivity_phone_new.class));
	    		finish();
	    		return;
	    	}
	    	AppRater.app_launched(this,_width, _height);
	    	
	        
			util.ismobile  = false;
			util.isInitializing=true;
	        InitializeScreenControls();
	        // Decoded once and kept static so takeScreenShot can stamp it under the lyric image.
	        logo = BitmapFactory.decodeResource(getResources(),R. drawable.logowater);
	        
			// Opens the option menu built from util.getMenuOptions(); choosing row N closes the
			// menu and opens ShowSelectedMenuOption(N).
			cmdMenu.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) { 
			    	try
					{
			        	final Dialog dialog=new Dialog(GitabitanActivity.this);
	        			dialog.setContentView(R.layout.listmenuoptions);
	        			dialog.setTitle("Option Menu");
	        			dialog.setCancelable(true);
	        			final ListView lstOutMenu = (ListView)dialog.findViewById(R.id.list);
	        			MyListMenuAdapter mMenuAdapter = new MyListMenuAdapter(getBaseContext(), 
								 util.getMenuOptions(),util);
		        		lstOutMenu.setAdapter(mMenuAdapter); 
		        		lstOutMenu.setOnItemClickListener(new OnItemClickListener(){
	        
		        			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		        				
		        				 ShowSelectedMenuOption(position);
		        				 dialog.dismiss();   
		        			}
		        		});  
						dialog.show(); 
						// The size is set after show() so it applies to the created window. For
						// example, a 1280x800 screen gives 1097x640.
						dialog.getWindow().setLayout((_width*6)/7,(_height*4)/5);
			        	
					}
					catch(Exception ex)
					{}
			    }
			});
			
			// No list load is started here; loading happens in the selection listener registered
			// next.
			PopulateSpinnerList();
			
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() 
	        {   
	                @Override
	                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	                {  
	             	
	                	// While SelectDataTask is still loading, a new choice is undone by
	                	// restoring the previous position instead of starting a second load.
	                	if(util.isLoadingCategory==false)
	                	{
	                		 	currentSelectedSpinnerOption=lastSelectedSpinnerOption;
		                		lastSelectedSpinnerOption = position;  
			                	util.currentSelectedSpinnerOption=currentSelectedSpinnerOption;
			                	util.lastSelectedSpinnerOption=lastSelectedSpinnerOption;  
			                	
		                		if(ifPopulateCategory)
		                			PopulateCategoryList();	
		                		else
		                			ifPopulateCategory=true;
	                	}
	                	else
	                	{
	                		spinner.setSelection(lastSelectedSpinnerOption);
	                		
	                	}
	                }	 
	                @Override
	                public void onNothingSelected(AdapterView<?> parent) {  
	                } 
	        });  
			
			
			//song selection from the category list
			list.setOnChildClickListener(new OnChildClickListener(){
			    public boolean onChildClick (
			              ExpandableListView parent,
			              View v,
			              int groupPosition,
			              int childPosition,
			              long id
			            ) {
			        // Highlights the tapped row, clearing the previous one, then fills the title,
			        // lyric, year line, subtexts, picture and favourite icon from util for that
			        // title.
			        String title= (String)mAdapter.getChild(groupPosition, childPosition);
			        if (_lastColored != null)
			        {
			        	_lastColored.setBackgroundColor(Color.TRANSPARENT);
			            _lastColored.invalidate();
			        }

			        _lastColored = v;
			        v.setBackgroundColor(Color.WHITE);
			          
			        // Cleared so the link tab fetches results again for the new title instead of
			        // showing the previous song's links.
			        linksLoaded=false; 
			        util.selectedTitle=title;
			    	txtTitle.setText(title); 
			    	txtLyric.setText(util.getSelectedTitleLyric()); 
			    	sublabel2.setText(util.getSelectedTitleYear()+" sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");
			    	txtSub1.setText(Html.fromHtml(util.getSubtext1()));  
			    	txtSub2.setText(util.getSubtext2());   
			    	
			    	// getRandomImage is zero-based while the drawable names start at 1. For
			    	// example, 4 becomes "img5".
			    	String str="img"+String.valueOf(util.getRandomImage()+1);
			    	
			    	setImage(1,str); 
			    	
			    	
			    	if(util.isFavorite==true)
			    	{
			    		changeFavoriteIcon(1);
			    	}
			    	else
			    	{
			    		changeFavoriteIcon(0);
			    	}
			    	
			    	// After a failed link fetch, the next song opens on the lyric tab rather than
			    	// the link tab again.
			    	if(isNoConnection)
			    	{
			    		currentButtonSelected=0;
			    		isNoConnection=false;
			    	}
			    	if(currentButtonSelected<0)
			    	{
			    		SelectOneoftheButtons(0);
			    	}
			    	else
			    	{
			    		SelectOneoftheButtons(currentButtonSelected);
			    	}
			        // Returning true marks the child click as handled.
			        return true;
			    }
			});   
      
			lstSearchResults.setOnItemClickListener(new OnItemClickListener()
			{
				
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
				{
					try
					{
						// Opens the link stored at the tapped position with the system's view
						// handler; any failure is only printed.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(songIds.get(position))));
					}
					catch(Exception ex)
					{
						System.out.println("Playing: "+ex.getMessage());
					}
	            }
	        }); 
			
			// Index -1 hides both content views and leaves all three tab buttons unpressed until a
			// song is chosen.
			SelectOneoftheButtons(-1);
			// Flag 0 shows the tips dialog only if the saved showhelp preference is 1.
			ShowHelp(0); 
		}
        catch(Exception ex)
		{
        	Toast.makeText(GitabitanActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
    }
	
	
 
	/**
	 * Builds the tips dialog from the shared maindialog layout, showing only the picture area and
	 * the "no help" checkbox. It reassigns the same view fields the menu dialog uses, so the most
	 * recently built dialog owns them. A flag of 1 forces the dialog open regardless of the
	 * preference.
	 */
	private void ShowHelp(int flag)   
	{
		
		if(util.showhelp==1 || flag==1)
		{
			currenthelpposition=0;
			final Dialog dialog=new Dialog(GitabitanActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.maindialog); 
			
			txtDTitle=(TextView)dialog.findViewById(R.id.txtDTitle);  
			txtDDetails=(TextView)dialog.findViewById(R.id.txtDDetails);
			txtDDetailsEng=(TextView)dialog.findViewById(R.id.txtDDEtailsEng);
			
			rlSettings=(LinearLayout)dialog.findViewById(R.id.rlSettings);
			lblDevicemode=(TextView)dialog.findViewById(R.id.lblDevicemode);
			cmdChange=(Button)dialog.findViewById(R.id.cmdChange);
			lblSettings=(TextView)dialog.findViewById(R.id.lblSettings);
			lblHelp=(TextView)dialog.findViewById(R.id.lblHelp);
			chkShowpic=(CheckBox)dialog.findViewById(R.id.chkShowpic);
			imgDDetails=(ImageView)dialog.findViewById(R.id.imgDDetails);
			rlhelp=(RelativeLayout)dialog.findViewById(R.id.rlhelp);
			chknohelp=(CheckBox)dialog.findViewById(R.id.chknohelp);
			cmdTutorial = (ImageButton)dialog.findViewById(R.id.cmdTutorial); 
			cmdTips=(Button)dialog.findViewById(R.id.cmdTips); 
			
			
			
			txtDTitle.setTextSize(util.fontSize-5);
			txtDTitle.setText("Tips"); 
			txtDDetails.setVisibility(View.GONE);
			txtDDetailsEng.setVisibility(View.GONE);
			txtDDetailsEng.setTextColor(Color.BLACK);
			imgDDetails.setVisibility(View.GONE);
			rlSettings.setVisibility(View.GONE);
			rlhelp.setVisibility(View.GONE); 
			chknohelp.setVisibility(View.VISIBLE);
			
			chknohelp.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
				{
			 
					// A checked box turns tips off. Both the in-memory value and the persisted
					// value (via setNoHelp) are updated so the next launch respects it.
					if(isChecked)
					{
						util.showhelp=0;
						util.setNoHelp(0);
					}
					else
					{
						util.showhelp=1;
						util.setNoHelp(1);
					}
					
				}
		        });
			// The number of help pictures sets the wrap range. With 3 pictures, Next from position
			// 2 returns to 0 and Prev from 0 goes to 2.
			detailHelpData = util.getHelpPictureList(); 
			totalhelpCount=detailHelpData.length;
		 
			imgDDetails.setVisibility(View.VISIBLE);
			cmdDClose = (ImageButton) dialog.findViewById(R.id.cmdDClose);
			cmdDClose.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dialog.dismiss();
	            } 
	        });
			cmdDNext = (ImageButton) dialog.findViewById(R.id.cmdDNext);
			cmdDNext.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(currenthelpposition < totalhelpCount-1)
	            	{
	            		currenthelpposition++;
	            	}
	            	else
	            	{
	            		currenthelpposition=0;
	            	}
	            	showHelpDialogData(); 
	            } 
	        });
			cmdDPrev = (ImageButton) dialog.findViewById(R.id.cmdDPrev);
			cmdDPrev.setOnClickListener(new OnClickListener() {
	            @Override    
	            public void onClick(View v) {
	            	if(currenthelpposition > 0)
	            		currenthelpposition--;
	            	else
	            		currenthelpposition=totalhelpCount-1; 
	            	showHelpDialogData();   
	            }
	        });
			dialog.setCancelable(true);   
			cmdDNext.setVisibility(View.VISIBLE);   
			cmdDPrev.setVisibility(View.VISIBLE);
			
			
			// Shows the first picture before the dialog opens, since the position was reset to 0
			// above.
			showHelpDialogData();
	        
			dialog.show();
			dialog.getWindow().setLayout((_width*6)/7,(_height*4)/5);
		}
	}
	 
	/**
	 * Maps the zero-based help position to a drawable name, so 0 becomes "helpimg1", and loads it
	 * into the dialog image (flag 0).
	 */
	private void showHelpDialogData()
	{
		String str="helpimg"+String.valueOf(currenthelpposition+1);
		setImage(0,str);
	} 
	
	/**
	 * Opens the shared detail dialog for menu choice 0 to 5: 0 is paged info text, 1 is paged
	 * per-year text, 2 is paged pictures, 3 is credits, 4 is settings and 5 is help text. A choice
	 * of 6 or more builds the dialog but dismisses it instead of showing it.
	 */
	private void ShowSelectedMenuOption(final int choice)   
	{
		
		try
		{
			
			final Dialog dialog=new Dialog(GitabitanActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.maindialog); 
			
			txtDTitle=(TextView)dialog.findViewById(R.id.txtDTitle);  
			txtDDetails=(TextView)dialog.findViewById(R.id.txtDDetails);
			txtDDetailsEng=(TextView)dialog.findViewById(R.id.txtDDEtailsEng);
			txtDTitle=util.ApplyBanglaFontStyleToTextViewBold(txtDTitle,Color.BLACK);
			txtDDetails=util.ApplyBanglaFontStyleToTextView(txtDDetails,Color.BLACK);
			
			
			
			imgDDetails=(ImageView)dialog.findViewById(R.id.imgDDetails);
			rlSettings=(LinearLayout)dialog.findViewById(R.id.rlSettings);
			lblDevicemode=(TextView)dialog.findViewById(R.id.lblDevicemode);
			cmdChange=(Button)dialog.findViewById(R.id.cmdChange);
			lblSettings=(TextView)dialog.findViewById(R.id.lblSettings);
			lblHelp=(TextView)dialog.findViewById(R.id.lblHelp);
			chkShowpic=(CheckBox)dialog.findViewById(R.id.chkShowpic);
			chkShowhelp=(CheckBox)dialog.findViewById(R.id.chkshowhelp);
			chkutube=(CheckBox)dialog.findViewById(R.id.chkyoutube);
			
			rlhelp=(RelativeLayout)dialog.findViewById(R.id.rlhelp);
			cmdTutorial = (ImageButton)dialog.findViewById(R.id.cmdTutorial);
			cmdTutorial.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {  
	            	try
	            	{
	            		Intent ToLaunch= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ni6-UPMsDI4"));
	                	startActivity(ToLaunch);
	            	}
	            	catch(Exception ex)
	            	{
	            		Toast.makeText(GitabitanActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
	            	}
	            }
	        });
			
			cmdTips=(Button)dialog.findViewById(R.id.cmdTips); 
			cmdTips.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {  
	            	
	            	
	            	ShowHelp(1);
	            }
	        });
			
			// These checkboxes are set before showDialogData registers their listeners, so
			// restoring the saved state here does not write the preferences back. loadpic and
			// useInAppVideo are stored inverted: a stored 1 means unchecked.
			if(util.loadpic==1)
			{
				chkShowpic.setChecked(false);
			}
			else
			{
				chkShowpic.setChecked(true);
			} 
			
			if(util.showhelp==1)
			{
				chkShowhelp.setChecked(true); 
			}
			else
			{
				chkShowhelp.setChecked(false); 
			}
			
			if(util.useInAppVideo==1)
			{
				chkutube.setChecked(false); 
			}
			else
			{
				chkutube.setChecked(true); 
			}
			
			// On this non-mobile layout, the dialog text is 10 smaller than the screen font, so
			// font 30 gives 20. Otherwise it is 5 smaller.
			if(util.ismobile==false)
			{
				txtDDetailsEng.setTextSize(util.fontSize-10);
				lblSettings.setTextSize(util.fontSize-10);
				lblDevicemode.setTextSize(util.fontSize-10);
				cmdChange.setTextSize(util.fontSize-10); 
				chkShowpic.setTextSize(util.fontSize-10); 
				chkShowhelp.setTextSize(util.fontSize-10); 
				chkutube.setTextSize(util.fontSize-10); 
				lblHelp.setTextSize(util.fontSize-10); 
			}
			else
			{
				txtDDetailsEng.setTextSize(util.fontSize-5);
				lblSettings.setTextSize(util.fontSize-5);
				lblDevicemode.setTextSize(util.fontSize-5);
				cmdChange.setTextSize(util.fontSize-5); 
				chkShowpic.setTextSize(util.fontSize-5); 
				chkShowhelp.setTextSize(util.fontSize-5); 
				chkutube.setTextSize(util.fontSize-5); 
				lblHelp.setTextSize(util.fontSize-5); 
			}
			
			// Every section starts hidden, and the matching choice below makes its own section
			// visible.
			txtDDetails.setVisibility(View.GONE);
			txtDDetailsEng.setVisibility(View.GONE);
			txtDDetailsEng.setTextColor(Color.BLACK);
			rlSettings.setVisibility(View.GONE);
			rlhelp.setVisibility(View.GONE); 
			
			if(choice==0)
			{
				detailData = util.getVariousInfo(); 
				txtDDetails.setVisibility(View.VISIBLE); 
				currentposition=0;
			}
			if(choice==1)
			{
				// ProcessAllYearDetails runs first so that the title array and detail array come
				// back filled. Both arrays are read at the same currentposition.
				util.ProcessAllYearDetails(); 
				detailDataTitle=util.getYearData(); 
				detailData = util.getYearDetailData();
				txtDDetails.setVisibility(View.VISIBLE); 
				currentposition=0;
			}
			
			
			if(choice==2)
			{
				detailData = util.getPictureList(); 
				imgDDetails.setVisibility(View.VISIBLE); 
				currentposition=0;
			}
			if(choice==3)
			{
				txtDDetailsEng.setVisibility(View.VISIBLE); 
			}
			if(choice==4)
			{
				rlSettings.setVisibility(View.VISIBLE); 
			}
			if(choice==5)
			{
				rlhelp.setVisibility(View.VISIBLE);
				txtDDetailsEng.setVisibility(View.VISIBLE);  
			}
			// Only the paged choices 0 to 2 set totalCount. For 3 to 5 the Next and Prev buttons
			// are hidden below, so the old count is never used.
			if(choice!=3 && choice!=4 && choice!=5)
			{
				totalCount=detailData.length;
			}
			 
			showDialogData(choice);
			cmdDClose = (ImageButton) dialog.findViewById(R.id.cmdDClose);
			cmdDClose.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dialog.dismiss();
	            }
	        });
			cmdDNext = (ImageButton) dialog.findViewById(R.id.cmdDNext);
			cmdDNext.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Wraps at both ends, so with 5 entries Next from 4 goes to 0.
	            	if(currentposition < totalCount-1)
	            	{
	            		currentposition++;
	            	}
	            	else
	            	{
	            		currentposition=0;
	            	}
	            	showDialogData(choice);
	            }
	        });
			cmdDPrev = (ImageButton) dialog.findViewById(R.id.cmdDPrev);
			cmdDPrev.setOnClickListener(new OnClickListener() {
	            @Override    
	            public void onClick(View v) {
	            	if(currentposition > 0)
	            		currentposition--;
	            	else
	            		currentposition=totalCount-1; 
	            	showDialogData(choice);   
	            }
	        });
			dialog.setCancelable(true);
			if(choice!=3 && choice!=4 && choice!=5)
			{
				cmdDNext.setVisibility(View.VISIBLE);   
				cmdDPrev.setVisibility(View.VISIBLE);
			}
			else
			{
				cmdDNext.setVisibility(View.GONE);   
				cmdDPrev.setVisibility(View.GONE);
			}
			
			if(choice<6)
			{
				dialog.show();
				dialog.getWindow().setLayout((_width*6)/7,(_height*4)/5);
			}
			else
			{
				dialog.dismiss();
			}
		
		}
		catch(Exception ex)
		{
			 Toast.makeText(GitabitanActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
					 
	} 
	
	/**
	 * Drops the first search result before binding; the remaining titles, pictures and bitmaps are
	 * passed to the adapter as arrays.
	 */
	private void setLinksListView() 
	{
		
		songs.remove(0);
        MyLinksAdapter mLinksAdapter = new MyLinksAdapter(getBaseContext(), 
					songs.toArray(new String[songs.size()]), songPics.toArray(new String[songPics.size()]),songTs.toArray(new Bitmap[songTs.size()]),util);
        
        lstSearchResults.setAdapter(mLinksAdapter);
       
	}
	
	/**
	 * Fills the shared dialog views for the given menu choice at currentposition. Choices 0 to 2
	 * are called again on every Next and Prev press; choices 3 to 5 are filled once.
	 */
	private void showDialogData(int choice)    
	{
		if(choice==0)
		{
			txtDTitle.setText("EHPEHPDPF tPOTPz oP aAilPAcPFnPLA"); 
			txtDDetails.setText(detailData[currentposition]);
		}
		if(choice==1)
		{
			// The same position indexes both the year titles and the year texts, so they stay in
			// step.
			txtDTitle.setText(detailDataTitle[currentposition]+" sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");
			txtDDetails.setText(detailData[currentposition]);
		}
		if(choice==2)
		{
			txtDTitle.setText("EcPF\u00c0eOL`sPF\u00c6PFArP");
			// Zero-based position to drawable name: position 0 loads "img1".
			String str="img"+String.valueOf(currentposition+1);
			setImage(0,str);
		}
		if(choice==3)
		{
			try
			{
				txtDTitle.setText("kF\u00d6Ot \u00b8PPtPOA s\u00f7PQkPPAr o aAmPFAidPLrP kPPTPA");
				txtDDetailsEng.setText(Html.fromHtml(util.getCreditText()));
			}
			catch(Exception ee)
			{
				System.out.println(ee.getMessage());
			}
		}
		if(choice==4)
		{
			lblDevicemode.setText(util.getSettingstext());
			
			chkShowpic.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
				{
			 
					
					// A checked box stores loadpic 0, the inverse of the box, matching how the
					// checkbox was initialised.
					if(isChecked)
					{
						util.loadpic=0;
						util.setLoadPic(0);
						
					}
					else
					{
						util.loadpic=1;
						util.setLoadPic(1);
					}
					
				}
		        });
			
			chkShowhelp.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
				{
			 
					
					if(isChecked)
					{
						util.showhelp=1;
						util.setNoHelp(1);
						
						
					}
					else
					{
						util.showhelp=0;
						util.setNoHelp(0);
					}
					
				}
		        });

			
			chkutube.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
				{
			 					
					if(isChecked)
					{
						util.useInAppVideo=0;
						util.setInAppVideo(0);
					}
					else
					{
						util.useInAppVideo=1;
						util.setInAppVideo(1);
					}
					
				}
		        });
			
			
			
			
			cmdChange.setText(util.getChangeSettingstext());
			cmdChange.setOnClickListener(new OnClickListener()
			{
	            public void onClick(View v) 
	            {
	            		            	
	            	// Switches to the phone activity only if setDeviceMode reports success;
	            	// otherwise the dialog stays open.
	            	boolean s=util.setDeviceMode(1);
	            	if(s==true)
	            	{
	            		Intent intent = new Intent(GitabitanActivity.this, GitabitanActivity_phone_new.class);
		            	startActivity(intent);
		            	GitabitanActivity.this.finish();
	            	}
	            	
	            }
	        });
			
		}

		if(choice==5)
		{
			txtDDetailsEng.setText(Html.fromHtml(util.getHelpText())); 
		}
		
	}
	
	static Bitmap logo;
	/**
	 * Looks up the main layout's views and styles them through util, which returns the view it
	 * styles. It therefore needs util already created, and must run before any listener in
	 * onCreate touches these fields.
	 */
	private void InitializeScreenControls()
	{

		txtLyric = (TextView)findViewById(R.id.txtLyric); 		
		txtLyric = util.ApplyBanglaFontStyleToTextView1(txtLyric,Color.BLACK);
		
		handle = (Button)findViewById(R.id.handle);
		handle = util.ApplyBanglaFontStyleToButton(handle,Color.BLACK);
		
		sublabel1 = (TextView)findViewById(R.id.sublabel1);
		sublabel1 = util.ApplyBanglaFontStyleToTextView(sublabel1,Color.BLACK);
		
		sublabel2 = (TextView)findViewById(R.id.sublabel2);
		sublabel2 = util.ApplyBanglaFontStyleToTextView(sublabel2,Color.BLACK);
		
		txtTitle = (TextView)findViewById(R.id.txtTitle); 
		txtTitle = util.ApplyBanglaFontStyleToTextView1(txtTitle,Color.WHITE);
		
		txtSub1 = (TextView)findViewById(R.id.txtSub1); 
		txtSub1 = util.ApplyBanglaFontStyleToTextView1(txtSub1,Color.BLACK);
		
		txtSub1.setTextSize(util.fontSize-3);
		
		txtSub2 = (TextView)findViewById(R.id.txtSub2); 
		txtSub2 = util.ApplyBanglaFontStyleToTextView(txtSub2,Color.BLACK);
		txtSub2.setTextSize(util.fontSize-2);
		
		cmdFavorite = (ImageButton) findViewById(R.id.cmdFavorite);
		cmdLyric = (Button) findViewById(R.id.cmdLyric);
		cmdLyric = util.ApplyBanglaFontStyleToButton(cmdLyric,Color.BLACK);   
		cmdSwaralipi = (Button) findViewById(R.id.cmdSwaralipi); 
		cmdSwaralipi = util.ApplyBanglaFontStyleToButton(cmdSwaralipi,Color.BLACK);
		cmdYoutube = (Button) findViewById(R.id.cmdYoutube); 
		cmdYoutube = util.ApplyBanglaFontStyleToButton(cmdYoutube,Color.BLACK);
		
		cmdMenu=(ImageButton) findViewById(R.id.cmdMenu);
		
		pb = (ProgressBar) findViewById(R.id.pbtitle);
        pb.setVisibility(View.INVISIBLE);
		
        lstSearchResults=(ListView) findViewById(R.id.lstSearchResults);
        imgIndividualImage=(ImageView) findViewById(R.id.imgIndividualImage); 
        
		spinner = (Spinner) findViewById(R.id.spinner);
		list = (ExpandableListView) findViewById(R.id.lst);
		
		_lastColored = new View(this); 
       
	}
	
	
	 
	
	/**
	 * Publishes the newly chosen category to util, clears the list with mNullAdapter and starts
	 * the background load. The task blocks further spinner changes until it finishes.
	 */
	private void PopulateCategoryList()    
	{
		try{
			util.currentSelectedSpinnerOption=lastSelectedSpinnerOption;
			list.setAdapter(mNullAdapter);
			new SelectDataTask().execute();
		}
		catch(Exception ex)
		{
			Toast.makeText(GitabitanActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		
	}
	
	private void PopulateSpinnerList()
	{ 
		spinner.setAdapter(new MySpinnerAdapter(GitabitanActivity.this, R.layout.row, util));
	} 
	
	/**
	 * Resets all tabs, then shows the one for the index. Index 0 shows the lyric and index 2 shows
	 * the link list; index 1 shows nothing of its own. The link fetch runs on the calling thread
	 * and only when a title is selected and no links are loaded yet.
	 */
	private void SelectOneoftheButtons(int index)
	{
		currentButtonSelected=index; 
		txtLyric.setVisibility(View.GONE);  
		lstSearchResults.setVisibility(View.GONE);
		
		cmdLyric.setBackgroundResource(R.drawable.custom_button); 
		cmdSwaralipi.setBackgroundResource(R.drawable.custom_button); 
		cmdYoutube.setBackgroundResource(R.drawable.custom_button);  
		
		if(index==0)
		{
			txtLyric.setVisibility(View.VISIBLE); 
			cmdLyric.setBackgroundResource(R.drawable.custom_button_pressed);
		} 
		
		if(index == 2)
		{
			if(util.selectedTitle!="")
			{
				if(isInternetAvailable(GitabitanActivity.this))
				{
					if(!linksLoaded)
			            {
			            	songs=util.doSearch();
			                // More than one result is required because setLinksListView removes
			                // the first entry; with one or none the list is emptied.
			                if(songs.size() > 1)
			                {   
			                	songIds=util.getSongIds(); 
			                	songPics=util.getSongPics();
			                	setLinksListView();
			                	linksLoaded=true;
			                }
			                else
			                {
			                	lstSearchResults.setAdapter(null);
			                }
			            } 
				}
				else
				{
					try{
						// Recorded so the next song selection falls back to the lyric tab.
						isNoConnection=true;
                		final Dialog dialog=new Dialog(GitabitanActivity.this);
	        			dialog.setContentView(R.layout.nointernet);
	        			dialog.setTitle("Failed to connect");
	        			dialog.setCancelable(true);
	        			TextView tv = (TextView)dialog.findViewById(R.id.tvwarning);
	        
	        			tv.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								dialog.dismiss(); 
							} 
	        				
	        			});
	        			dialog.show();
						dialog.getWindow().setLayout((_width*6)/7,(_height*4)/5);
                		}
                	catch(Exception e)
                	{}
	            	    	
				}
				
			}
			// The link list and the pressed button are shown even when the fetch was skipped or
			// failed, leaving an empty list on screen.
			lstSearchResults.setVisibility(View.VISIBLE);
			cmdYoutube.setBackgroundResource(R.drawable.custom_button_pressed);
		}
		
		
	}
	/**
	 * Invoked from the layout. It opens a search dialog whose results are rebuilt from
	 * util.getSearchTitles on every edit. An empty query clears the remembered search and sets a
	 * null adapter, and choosing a result loads that song just as a list tap does, then closes the
	 * dialog.
	 */
	public void searchTitle(View v)
	{
		try{
		final Dialog dialog=new Dialog(GitabitanActivity.this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.searchsongs); 
		dialog.setCancelable(true);
		final ListView lstOutMenu = (ListView)dialog.findViewById(R.id.listsearchsongs);
		final EditText tv = (EditText)dialog.findViewById(R.id.txtSearch);
		
		ImageButton close = (ImageButton) dialog.findViewById(R.id.cmdSearchClose);
		close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });

		tv.addTextChangedListener(new TextWatcher() {
	            public void afterTextChanged(Editable s)
	            {
	              String tmp = s.toString();
	              
	            	MySearchAdapter mMenuAdapter =null;
	              if(tmp.length()>0)
	              { 
	            	  mMenuAdapter = new MySearchAdapter(getBaseContext(), 
								 util.getSearchTitles(tmp),util);
	              }
	              else
	              {
	            	  util.lastSearchedTitle="";
	              }
	                   
	         		lstOutMenu.setAdapter(mMenuAdapter); 
	        		lstOutMenu.setOnItemClickListener(new OnItemClickListener(){
        
	        			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	        				
	        					String title=util.getSearchedTitle(position);
	        			         
			        			 
	        			        linksLoaded=false; 
	        			        util.selectedTitle=title;
	        			    	txtTitle.setText(title); 
	        			    	txtLyric.setText(util.getSelectedTitleLyric()); 
	        			    	sublabel2.setText(util.getSelectedTitleYear()+" sPFinPLrP pPOL\u00e5cPFA\u00f0pPOLWvPF:");
	        			    	txtSub1.setText(Html.fromHtml(util.getSubtext1()));  
	        			    	txtSub2.setText(util.getSubtext2());   
	        			    	
	        			  
	        			    	String str="img"+String.valueOf(util.getRandomImage()+1);
	        			    	
	        			    	setImage(1,str); 
	        			    	
	        			    	
	        			    	if(util.isFavorite==true)
	        			    	{
	        			    		changeFavoriteIcon(1);
	        			    	}
	        			    	else
	        			    	{
	        			    		changeFavoriteIcon(0);
	        			    	}
	        			    	
	        			    	if(isNoConnection)
	        			    	{
	        			    		currentButtonSelected=0;
	        			    		isNoConnection=false;
	        			    	}
	        			    	if(currentButtonSelected<0)
	        			    	{
	        			    		SelectOneoftheButtons(0);
	        			    	}
	        			    	else
	        			    	{
	        			    		SelectOneoftheButtons(currentButtonSelected);
	        			    	}
	          			    	
	        			        dialog.dismiss(); 
	        			        
	        			}
	        		});
	              
	              
	            }                                                 
	            public void beforeTextChanged(CharSequence s,int start, int count, int after){}
	         
	            public void onTextChanged(CharSequence s, int start,int before, int count) {}
	          }); 
		
		// Set after the watcher is attached so that reopening the dialog immediately reruns the
		// previous search.
		tv.setText(util.lastSearchedTitle);
 
		dialog.show();
		dialog.getWindow().setLayout((_width*6)/7,(_height*4)/5);
		}
		catch(Exception ex)
		{
			System.out.println(ex.getMessage());
		}
	}
	
	public void showLyric(View v)    
	{  
        SelectOneoftheButtons(0); 
	}    
	public void showSwaralipi(View v)
	{  
		SelectOneoftheButtons(1);  
        
	}  
	
	public void showYoutubelinks(View v)
	{  
		SelectOneoftheButtons(2);
	}
	
	/**
	 * A favourite song asks for confirmation before removal; a non-favourite is added at once. The
	 * confirmation is asynchronous, so isFavorite is still true when the second check runs and
	 * that add branch is skipped.
	 */
	public void modifyFavorites(View v)
	{
		 
			if(util.selectedTitle!="" && util.isFavorite==true)
			{
            	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {	
          	    @Override
          	    public void onClick(DialogInterface dialog, int which) {
          	        switch (which){
          	        case DialogInterface.BUTTON_POSITIVE:
          	            //Yes button clicked
          	        	try
          	        	{
          	        		util.removeFromFavorite();
          	  				changeFavoriteIcon(0);
          	  				util.isFavorite=false;
          	        	}
          	        	catch(Exception e)
          	        	{}
          	            break;

          	        case DialogInterface.BUTTON_NEGATIVE:
          	            //No button clicked 
          	            break;
          	        }
          	    }
          	};

           
      		AlertDialog.Builder builder = new AlertDialog.Builder(this);
          	builder.setMessage("Gitabitan:\n\nAre you sure you want to remove this song from your Favorite list?").setPositiveButton("Yes", dialogClickListener)
          	    .setNegativeButton("No", dialogClickListener).show();
			}
			
			if(util.selectedTitle!="" && util.isFavorite==false)
			{
				util.addToFavorite();
  				changeFavoriteIcon(1);
  				util.isFavorite=true;
			}
	}
	
	/**
	 * 0 shows the non-favourite icon. If the favourites category is on screen, its cache is
	 * dropped and the spinner is rebuilt and reselected so the list reloads without the song. 1
	 * shows the favourite icon and only drops the cache, which is reloaded on the next visit.
	 */
	private void changeFavoriteIcon(int i)
	{
		if(i==0) //image is of non favorite
		{
			cmdFavorite.setImageResource(R.drawable.nonfav);
			if(lastSelectedSpinnerOption==3)
			{
				groupMyfav=null;
				PopulateSpinnerList(); 
				spinner.setSelection(lastSelectedSpinnerOption);
			}
		}
		else
		{   
			groupMyfav=null;
			cmdFavorite.setImageResource(R.drawable.fav);
		} 
	}
	
	/**
	 * After confirmation, renders the lyric to a PNG in the root of external storage and hands the
	 * file to an email chooser. Nothing happens when no title is selected.
	 */
	public void sendEmail(View v) throws FileNotFoundException
	{
		if(util.selectedTitle!="")
		{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {	
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            //Yes button clicked
	        	try
	        	{
		        	String path = Environment.getExternalStorageDirectory()+File.separator+File.separator+"SongLyric.PNG";
		        	savePic(takeScreenShot(GitabitanActivity.this),path);
					openEmailClient(path);
	        	}
	        	catch(Exception ex)
	        	{
	        		System.out.println(ex.getMessage());
	        	}
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked 
	            break;
	        }
	    }
	};

     
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("Gitabitan:\n\nDo you want to Email this Lyric as Image Attachment?").setPositiveButton("Yes", dialogClickListener)
	    .setNegativeButton("No", dialogClickListener).show();
		}
	}
 
	
	/**
	 * Draws the static lyric view rather than the passed activity. The result is 90 px taller,
	 * with the 170x72 logo region copied unscaled and centred 10 px above the bottom. For a 600 px
	 * wide lyric, the logo spans x 215 to 385 and y from height-82 to height-10.
	 */
	private static Bitmap takeScreenShot(Activity activity) 
	{    
		View view =  txtLyric;
	    view.setDrawingCacheEnabled(true);
	    view.buildDrawingCache();
	    Bitmap b1 = view.getDrawingCache();
	    
	    Bitmap background = Bitmap.createBitmap(b1.getWidth(), b1.getHeight()+90, Bitmap.Config.ARGB_8888);
	    Canvas comboImage = new Canvas(background);

	    comboImage.drawColor(Color.WHITE);
	    comboImage.drawBitmap(logo, new Rect(0,0,170,72), new Rect(background.getWidth()/2-85,background.getHeight()-82,background.getWidth()/2+85,background.getHeight()-10), null);
	    comboImage.drawBitmap(b1, new Rect(0,0,b1.getWidth(),b1.getHeight()), new Rect(0,0,b1.getWidth(),b1.getHeight()), null);
	    return background; 
	}
 
	private static void savePic(Bitmap b, String strFileName) {
	    try 
	    {
	        FileOutputStream fos = new FileOutputStream(strFileName);
	        if (null != fos) {
	            // PNG is lossless, so the quality argument 90 has no effect on the output.
	            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
	            fos.flush();
	            fos.close();
	        }
	    }
			catch (FileNotFoundException e) 
	    {
	        e.printStackTrace();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	    catch(Exception e)
	    {
	 
	    }
	}
	
	private void openEmailClient(String path)
	{
		// The subject joins the English title and a fixed suffix from util; the saved image is
		// attached through a file URI.
		Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, util.selectedTitleEng+util.emailSubject);
        i.putExtra(Intent.EXTRA_TEXT   , util.emailContent);
        
        i.putExtra(Intent.EXTRA_STREAM  , Uri.parse("file://"+path));
        i.setType("text/plain");
		startActivity(Intent.createChooser(i, "Send mail"));
	}
	
	
	/**
	 * Persists and applies the new size, keeping the subtexts 3 and 2 points smaller. The spinner
	 * is rebuilt so its rows pick up the size, and the flag stops the following selection callback
	 * from reloading the list.
	 */
	private void ResizeControlFontSize(int size)
	{
		util.setDeviceFontSize(size);
		txtLyric.setTextSize(size); 
		handle.setTextSize(size);   
		sublabel1.setTextSize(size);
		sublabel2.setTextSize(size);
		txtTitle.setTextSize(size); 
		txtSub1.setTextSize(size-3); 
		txtSub2.setTextSize(size-2);
		cmdLyric.setTextSize(size);  
		cmdSwaralipi.setTextSize(size);    
		cmdYoutube.setTextSize(size);
		ifPopulateCategory=false;
		PopulateSpinnerList();
		spinner.setSelection(lastSelectedSpinnerOption); 
	}
	public void fontsizeDown(View v)
	{
		// Steps by 5 with a floor of 20, so 25 goes to 20 and a request from 20 is ignored.
		if(util.fontSize-5 >=20)
		{
			util.fontSize=util.fontSize-5;
			ResizeControlFontSize(util.fontSize);
			

		}
	}
	

	public void fontsizeUp(View v) 
	{
		// Steps by 5 with a ceiling of 45, so 40 goes to 45 and a request from 45 is ignored.
		if(util.fontSize+5 <=45)
		{
			util.fontSize=util.fontSize+5;
			ResizeControlFontSize(util.fontSize);
			
		}
	}

	/**
	 * Resolves a drawable id by looking up the name as a field of R.drawable. Flag 0 loads it into
	 * the dialog image and any other flag loads it into the main picture. An unknown name throws
	 * and is swallowed, leaving the image unchanged.
	 */
	public void setImage(int flag, String str) 
	{
		int id;
		try
        {
             // resolve the drawable id from its resource name
             Class<R.drawable> res = R.drawable.class;
             if(str!=null)
            {
                   Field field = res.getField(str);
                   id = field.getInt(null);

                   if(flag==0)
                 {
                          imgDDetails.setImageResource(id);
                 }
                 else
                 {
                	 imgIndividualImage.setImageResource(id);
                 }

            }
        }
             catch (Exception e) {

        }
  }
	
	
	/**
	 * Runs util.doSearch off the UI thread, then on the UI thread binds the results minus the
	 * first entry, or clears the list when there are fewer than two. The progress bar is visible
	 * while it runs.
	 */
	private class SelectLinkTask extends AsyncTask<String, Void, String> 
    {
		
        protected void onPreExecute()
        {
        	if (pb != null) { 
                pb.setVisibility(View.VISIBLE);
            }
           
        }
 
        @Override
        protected String doInBackground(String... args) 
        {
        	 songs=util.doSearch(); 
        	return null;
        }	
        
        protected void onPostExecute(String result)
        {
        	if(songs.size()>1)
            {
    	        songIds=util.getSongIds(); 
    	        songPics=util.getSongPics();
            	songs.remove(0);
                MyLinksAdapter mLinksAdapter = new MyLinksAdapter(GitabitanActivity.this, 
    					songs.toArray(new String[songs.size()]), songPics.toArray(new String[songPics.size()]),songTs.toArray(new Bitmap[songTs.size()]),util);
                
                lstSearchResults.setAdapter(mLinksAdapter);
                linksLoaded=true;
            }
            else
            {
            	lstSearchResults.setAdapter(null);
            }
			if (pb != null) { 
		        pb.setVisibility(View.INVISIBLE); 
		    }
        }	
    } 
	
	/**
	 * Loads the category list for util.currentSelectedSpinnerOption, from 0 to 3. Each category's
	 * groups and titles are fetched only when its cache is null and reused otherwise.
	 * isLoadingCategory is set before the work and cleared after the adapter is bound, and the
	 * spinner listener uses it to refuse changes in between. An option outside 0 to 3 leaves
	 * groups and children as they were.
	 */
	private class SelectDataTask extends AsyncTask<String, Void, String> {
    	
        protected void onPreExecute()
        {
        	util.isLoadingCategory=true;
    		if (pb != null) {  
                pb.setVisibility(View.VISIBLE);
            }
           
        }
 
        @Override
        protected String doInBackground(String... args) 
        { 
        	if(util.currentSelectedSpinnerOption==0)
        	{
        		if(groupParjay==null|| childrenParjay==null)
        		{
        			groupParjay=util.getSongTitleCategory() ;
                	childrenParjay=util.getSongTitlesbyCategory(); 
        		}
        		groups=groupParjay;
        		children=childrenParjay;
        		 
        	} 
        	if(util.currentSelectedSpinnerOption==1)
        	{
        		if(groupBarna==null|| childrenBarna==null)
        		{
        			groupBarna=util.getSongTitleCategory() ;
                	childrenBarna=util.getSongTitlesbyCategory(); 
        		}
        		groups=groupBarna;
        		children=childrenBarna; 
        		 
        	}
        	if(util.currentSelectedSpinnerOption==2)
        	{
        		if(groupKaal==null|| childrenKaal==null)
        		{
        			groupKaal=util.getSongTitleCategory() ;
                	childrenKaal=util.getSongTitlesbyCategory(); 
        		}
        		groups=groupKaal;
        		children=childrenKaal; 
        		 
        	}  
        	
        	if(util.currentSelectedSpinnerOption==3)
        	{
        		if(groupMyfav==null|| childrenMyfav==null)
        		{
        			groupMyfav=util.getSongTitleCategory() ;
                	childrenMyfav=util.getSongTitlesbyCategory(); 
        		}
        		groups=groupMyfav;
        		children=childrenMyfav; 
        		 
        	}   
        	

            return null;
        }	
        
        protected void onPostExecute(String result)
        {
        	 mAdapter = new MyExpandableListAdapter(GitabitanActivity.this,util,groups, children);
			 list.setAdapter(mAdapter);
			 util.isLoadingCategory=false;
			if (pb != null) { 
                pb.setVisibility(View.INVISIBLE);
            }
        }	
    } 
	
	/**
	 * Reports true only for a connected active network that is not roaming, so a roaming
	 * connection counts as unavailable.
	 */
	public static boolean isInternetAvailable(Context ctx) {

	    ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetInfo != null && activeNetInfo.isConnected()) {
	        return !activeNetInfo.isRoaming(); // We are not roaming
	    } else {
	        return false; // We are not connected
	    }

	}
    
}
