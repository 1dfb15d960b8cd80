/*
 * Screen where an employee requests an ad hoc pickup or drop ride between the saved home and
 * office locations, for a chosen date and time and with a reason. onCreateView wires the views,
 * picks the request type from the pickup and drop statuses in PrefUtils, fills in today's date and
 * asks the server for time slots. Requests go through TransactionManager. Their results come back
 * as events on SBus, which the fragment receives only between onStart and onStop.
 * adhocTimeResponse fills the time and reason spinners, and the submit button validates the input
 * and sends the request with flag "0". onAdhocResponse then shows a success prompt, a failure
 * dialog, or a confirmation dialog that resends the same request with flag "1" or "2". The request
 * type, date, time and reason are kept in fields that are shared across these steps.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.model.entity.AdhocTimeList;
import com.prinevex.fmsc.employee.model.entity.ReasonList;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.TransactionManager;
import com.prinevex.fmsc.employee.model.transaction.param.AdhocParam;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.AdhocResponse;
import com.prinevex.fmsc.employee.model.transaction.response.AdhocTimeResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.model.util.SBus;
import com.prinevex.fmsc.employee.ui.adapter.MaterialReasonAdapter;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;
import com.prinevex.fmsc.employee.ui.dialog.PromptDialog;
import com.prinevex.fmsc.employee.ui.materialSpinner.MaterialBetterSpinner;
import com.prinevex.fmsc.employee.ui.util.date.DatePickerDialog;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for the submit button and as the callback for the date picker it
 * opens, so both results land back in this fragment's fields.
 */
public class AdhocRequestFragment extends Fragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener {

	public Handler threadHandler = new Handler();

	private int departDay;
	private int departMonth;
	private int departYear;
	private int mDay, mMonth, mYear, mHour, mMinute;

	TextView edt_date;
	EditText edt_time,edt_remark;

	@BindView(R.id.coordinatorLayout)
	protected CoordinatorLayout coordinatorLayout;

	@BindView(R.id.txt_frm)
	protected TextView _homeText;

	@BindView(R.id.txt_to)
	protected TextView _officeText;

	@BindView(R.id.txt_Date)
	protected TextView _dateText;

	@BindView(R.id.spin_intime)
	protected Spinner _reqTime;

	@BindView(R.id.txt_req_type)
	protected TextView _reqText;

	@BindView(R.id.btn_submit)
	protected TextView _submitBtn;

	@BindView(R.id.radioPickup)
	protected RadioButton rbTypePickup;

	@BindView(R.id.radioDrop)
	protected RadioButton rbTypeDrop;

	@BindView(R.id.rgRideType)
	protected RadioGroup rgRideType;

	@BindView(R.id.txt_info)
	protected TextView txtInfo;

	@BindView(R.id.spin_reason)
	MaterialBetterSpinner _reasonSpin;

	@BindView(R.id.input_other_reason)
	EditText _otherReasonText;


	Button btn_Submit;
	@BindView(R.id.lyt_date)
	protected RelativeLayout lytDate;



	/**
	 * Times shown in the time spinner, in spinner order, so a selected position indexes straight
	 * into this list. It is null until the first successful time response and is replaced on each
	 * later one.
	 */
	private List<String> reqTime;
	/**
	 * Reason names shown in the reason spinner. Each position must line up with the same position
	 * in reason_List, which supplies the reason id.
	 */
	List<String> reasonList;
	private RadioGroup radioGroup;
	String currentDate;
	String strDate,strPickLoc,strDropLoc,Str_traveltype,Str_time,strReqTime;
	/**
	 * Request type, "P" for pickup and "D" for drop. It selects which time column is loaded and
	 * decides whether the from and to labels need swapping when the radio choice changes.
	 */
	String strReasonId,strReason,strReqType = "P";
	private MaterialReasonAdapter reasonAdapter;
	boolean reasonOtherBoolean =false;
	/**
	 * Display format for the date label, day first. strDate keeps the year-first form that is sent
	 * to the server.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
	boolean timerFirstCall = false;


	private List<AdhocTimeList> time_List = new ArrayList<AdhocTimeList>();
	/**
	 * Reason entries from the last time response, read by position to get the id of the selected
	 * reason.
	 */
	private List<ReasonList> reason_List = new ArrayList<ReasonList>();
	AdhocParam adhocParams;


	public AdhocRequestFragment() {

		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_adhoc, container, false);
		// Binding must happen before any of the bound views below is touched, or they are still
		// null.
		ButterKnife.bind(this,rootView);

		_submitBtn.setOnClickListener(this);
		_homeText.setText(PrefUtils.getHome());
		_officeText.setText(PrefUtils.getOffice());
		strPickLoc=PrefUtils.getHome();
		strDropLoc=PrefUtils.getOffice();

		_reqText.setText("Login");

		// strReqTime stays null until the spinner reports a selection. validate treats null as
		// "times not loaded" and offers a refresh.
		_reqTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

				strReqTime = reqTime.get(i);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		_dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				datePick();

			}
		});

		// The from and to labels are swapped only when the type actually flips, by checking the
		// old strReqType before overwriting it. Pickup therefore always shows home to office, and
		// drop shows office to home. Every change also reloads the time list for the new type.
		rgRideType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id) {
					case R.id.radioPickup:
						_reqText.setText(getString(R.string.str_login));
						if (strReqType.equals("D"))
						{
							placeSwap();

						}
						strReqType = "P";
						AdhocTimeReq(strReqType);

						break;
					case R.id.radioDrop:
						_reqText.setText(getString(R.string.str_logout));
						if (strReqType.equals("P"))
						{
							placeSwap();

						}
						strReqType = "D";
						AdhocTimeReq(strReqType);

						break;
				}

			}
		});

		// Status "1" means that ride type is allowed. If both are allowed, pickup is the default.
		// If only pickup is allowed, drop is disabled. Any other combination forces drop and
		// disables pickup. If that changes the checked button, the listener above runs first,
		// swapping the places and requesting times.
		if(PrefUtils.getPickupAdhocStatus().equals("1") && PrefUtils.getDropAdhocStatus().equals("1") )
		{
			strReqType = "P";
		}
		else if(PrefUtils.getPickupAdhocStatus().equals("1") && PrefUtils.getDropAdhocStatus().equals("0") )
		{
			strReqType = "P";
			rbTypeDrop.setEnabled(false);
		}
		else
		{
			rbTypePickup.setChecked(false);
			rbTypePickup.setEnabled(false);
			rbTypeDrop.setChecked(true);
			strReqType = "D";
		}


		// The "Others" entry maps to id "0" and reveals a free-text field whose text becomes the
		// reason on submit. Any other position takes its id from reason_List and hides and clears
		// that field. An exception here, such as a position past the end of a list, is only
		// printed.
		_reasonSpin.setOnSpinnerItemClickListener(new MaterialBetterSpinner.onSpinnerItemClickListener<String>() {
			@Override
			public void onItemSelected(int position) {
				try {
					strReason=reasonList.get(position).toString();
					if(strReason.equals("Others"))
					{
						strReasonId="0";
						reasonOtherBoolean=true;
						_otherReasonText.setVisibility(View.VISIBLE);
					}
					else
					{
						strReasonId=reason_List.get(position).getmSNo().toString();
						_otherReasonText.setText("");
						_otherReasonText.setVisibility(View.GONE);
						reasonOtherBoolean=false;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Loads times for the initial type, then sets the date to today so a request can be sent
		// without opening the picker.
		AdhocTimeReq(strReqType);
		timerFirstCall =true;
		setPickupDefault();

		return rootView;
	}

	/**
	 * Shows the progress bar and starts the time-list transaction for the given type. The result
	 * arrives later as a CsResponse in adhocTimeResponse, which removes the bar. With no network
	 * only a toast is shown and no request starts.
	 */
	public void AdhocTimeReq(String strReqType)
	{
		if (ConnectionUtils.isNetworkAvailable(getActivity())) {

			((BaseActivity) getActivity()).creatProgressbar();
			TransactionManager.getInstance(AppController.getInstance()).startTransaction(TransactionManager.DataType.ADHOCTIME,
					new Param(strReqType));

		} else {
			Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Swaps the displayed texts only. AdhocReq sends these label texts as from and to, so the swap
	 * decides which place is sent as the origin.
	 */
	public void placeSwap()
	{
		String temp = _homeText.getText().toString();
		_homeText.setText(_officeText.getText().toString());
		_officeText.setText(temp);
	}

	/**
	 * Builds strDate from today's fields without zero padding, so month 3 and day 5 give "-3-5".
	 * Parsing with "yyyy-MM-dd" still accepts the single digits, and the date is then re-formatted
	 * as day-month-year for display.
	 */
	private void setPickupDefault()
	{

		final Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH)+1;
		mday = c.get(Calendar.DAY_OF_MONTH);
		strDate = myear+"-"+ mmonth +"-"+mday;
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

		try {
			departDay = mday;
			departYear = myear;
			departMonth=mmonth;
			_dateText.setText(sdf.format(new SimpleDateFormat("yyyy-MM-dd").parse(strDate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Current moment in the same pattern DateTimeValidate uses for the requested time, so the two
	 * can be parsed and subtracted.
	 */
	public String getDateTime()
	{

		final Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(c.getTime());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscriber methods on this fragment receive responses only while it is registered, so a
		// response that arrives after onStop is not handled here.
		SBus.INST.register(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		SBus.INST.unRegister(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_submit:

				// A reason must be chosen first. For "Others" the typed text replaces strReason
				// before validation, so an empty field is caught by validate.
				if(strReasonId!=null)
				{
					if( strReasonId.equals("0"))
					{
						strReason=_otherReasonText.getText().toString();
					}

					boolean isValidate= validate();

					if(!isValidate)
					{
						return;
					}
					else
					{
						AdhocReq("0");
					}

				}
				else
				{
					snackBar(getString(R.string.error_msg_choose_reason));
				}

				break;

		}
	}

	/**
	 * Sends the type, the from and to labels, the date and time joined as "date time:00", the
	 * reason id, the reason text and a send flag. The first submit uses "0", and the confirmation
	 * dialog resends with "1" or "2". For example, strReqTime "09:30" yields "<strDate> 09:30:00".
	 * The result arrives as a CsSecondResponse.
	 */
	public void AdhocReq(String strSendFlg)
	{
		if (ConnectionUtils.isNetworkAvailable(getActivity())) {

			((BaseActivity) getActivity()).creatProgressbar();
			TransactionManager.getInstance(AppController.getInstance()).startTransaction(TransactionManager.DataType.ADHOC,
					new Param(strReqType, _homeText.getText().toString(),_officeText.getText().toString(),
							strDate+ " "+strReqTime+":00",strReasonId,strReason,strSendFlg));

		} else {
			Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Compares the requested date and time with now in milliseconds. The hour count uses integer
	 * division, which truncates toward zero. A time 30 minutes in the past gives -1,800,000 /
	 * 3,600,000 = 0, so it passes, while 90 minutes in the past gives -1 and fails.
	 */
	private Boolean DateTimeValidate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d1 = null;
		Date d2 = null;


		try {
			d1 = sdf.parse(getDateTime());
			d2 = sdf.parse(strDate+ " "+ strReqTime +":00");

		} catch (ParseException e) {
			e.printStackTrace();
		}

		//in milliseconds
		long diff = d2.getTime() - d1.getTime();


		long diffHours = diff / (60 * 60 * 1000);
		long diffDays = diff / (24 * 60 * 60 * 1000);


		if(diffHours<0)
		{
			return false;
		}
		else
			return true;
	}

	/**
	 * Checks run in order: times loaded, time not in the past, then non-empty text for "Others".
	 * The first failure shows its message and stops. onClick calls this only after strReasonId has
	 * been set.
	 */
	public boolean validate()
	{

		if( strReqTime==null)
		{
			snackBarApi(getString(R.string.error_msg_network_problem));
			return false;
		}
		if(!DateTimeValidate())
		{
			snackBar(getString(R.string.error_msg_date));
			return false;
		}
		//OtherReason
		if(strReasonId.equals("0") && strReason.isEmpty())
		{
			snackBar(getString(R.string.error_msg_other_reason));
			return false;
		}

		return true;
	}


	/**
	 * Handles the time-list result by decrypting the message, parsing it as AdhocTimeResponse and
	 * treating status_one as success. The note text is always shown on success. The time and
	 * reason spinners are rebuilt only when their lists are non-empty. A non-success status or any
	 * exception shows the persistent snackbar with a refresh action.
	 */
	@Subscribe
	public void adhocTimeResponse(CsResponse response) {

		((BaseActivity) getActivity()).removeProgressbar();

		switch (response.getFetcherResult()) {
			case SUCCESS:

				if (response != null) {
					try {

						String message = response.getmMessage();
						String json = PackageUtils.decrypt(getActivity(), message);

						Gson gson = new Gson();
						AdhocTimeResponse reqResponse = gson.fromJson(json, AdhocTimeResponse.class);

						if (reqResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one)))
						{
							txtInfo.setText(reqResponse.getmNote());

							if(reqResponse.getmTimeResponse().size()>0)
							{

								reqTime = new ArrayList<String>();
								reasonList = new ArrayList<String>();

								List<AdhocTimeList> adhocTimes = reqResponse.getmTimeResponse();
								for (int i = 0; i < adhocTimes.size(); i++) {

									AdhocTimeList adhocTime = adhocTimes.get(i);

									// Pickup offers each entry's in time and drop offers its out
									// time, so the same response gives different choices per type.
									if(strReqType.equals("P"))
									{
										reqTime.add(adhocTime.getmInTime());
									}
									else
									{
										reqTime.add(adhocTime.getmOutTime());

									}


								}

								// Remove duplicate entries from ArrayList
								Set<String> hs = new LinkedHashSet<>();
								hs.addAll(reqTime);
								reqTime.clear();
								reqTime.addAll(hs);

								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
										android.R.layout.simple_spinner_dropdown_item, reqTime);

								_reqTime.setAdapter(dataAdapter);

							}

							  if(reqResponse.getmReasonResponse().size()>0)
									{
										reasonList = new ArrayList<String>();
										reason_List=reqResponse.getmReasonResponse();
										for (int i = 0; i < reason_List.size(); i++)
										{

											//Storing reason names
											ReasonList reason = reason_List.get(i);

											reasonList.add(reason.getmReason());


										}
										// Setting the reason adapter on the spinner
										reasonAdapter = new MaterialReasonAdapter(getActivity(), R.layout.reason_row,reasonList );
										_reasonSpin.setAdapter(reasonAdapter);

									}

							}
						else
						{

							snackBarApi(getString(R.string.error_msg_network_problem));

						}

					} catch (Exception e) {
						e.printStackTrace();
						snackBarApi(getString(R.string.error_msg_network_problem));

					}
				}

				break;


			case FAIL:
				Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
				break;
			case NO_NETWORK_CONNECTION:
				Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
				break;


		}

	}
	/**
	 * Short-lived message on the coordinator layout, used for input errors that do not need a
	 * reload.
	 */
	private void snackBar(String msg)
	{

		Snackbar snackbar = Snackbar
				.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG);
		View sbView = snackbar.getView();
		sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.p));
		snackbar.show();

	}
	/**
	 * This snackbar stays until the user acts on it. Refresh dismisses it and asks for the time list again.
	 */
	private void snackBarApi(String msg)
	{

		final Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);

		snackbar.setActionTextColor(Color.BLUE);
		snackbar.setAction(getString(R.string.refresh), new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				snackbar.dismiss();
				AdhocTimeReq(strReqType);

			}
		});

		// This second color call replaces the blue set above, so the refresh action shows green.
		snackbar.setActionTextColor(Color.GREEN);
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(Color.DKGRAY);
		TextView textView = snackbarView.findViewById(com.atis.topsae.R.id.snackbar_text);
		textView.setTextColor(Color.YELLOW);

		snackbar.show();

	}

	/**
	 * Handles the submit result. A response of "true" shows the success prompt. Otherwise status
	 * "0" shows a failure dialog, and "3" or "4" asks the user to confirm a resend. Any other
	 * status shows nothing beyond removing the progress bar.
	 */
	@Subscribe
	public void onAdhocResponse(CsSecondResponse response) {

		((BaseActivity) getActivity()).removeProgressbar();

		switch (response.getFetcherResult()) {
			case SUCCESS:

				if (response != null) {
					try {

						String message = response.getmMessage();
						String json = PackageUtils.decrypt(getActivity(), message);

						Gson gson = new Gson();
						AdhocResponse adhocResponse = gson.fromJson(json, AdhocResponse.class);

						if (adhocResponse.getmResponse().equalsIgnoreCase("true")) {
							SuccessPrompt(adhocResponse.getmMsg());

						} else {

							switch (adhocResponse.getStatus())
							{
								case "0":
									new PromptDialog(getActivity())
											.setDialogType(PromptDialog.DIALOG_TYPE_FAILURE)
											.setAnimationEnable(true)
											.setCancelEnable(false)
											.setTitleText("Request Failed")
											.setContentText(adhocResponse.getmMsg())
											.setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
												@Override
												public void onClick(PromptDialog dialog) {

													dialog.setCancelEnable(true).dismiss();

												}
											}).show();

									break;

								case "3":
								case "4":
									AdhocConfirmDialog(adhocResponse.getmMsg(),adhocResponse.getStatus());
									break;

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
					}
				}

				break;


			case FAIL:
				Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
				break;
			case NO_NETWORK_CONNECTION:
				Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
				break;


		}

	}


	/**
	 * The dialog cannot be dismissed until OK is pressed. OK closes it and starts the ad hoc list
	 * request.
	 */
	public void SuccessPrompt(String strMsg)
	{
		new PromptDialog(getActivity())
				.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
				.setAnimationEnable(true)
				.setCancelEnable(false)
				.setTitleText("Adhoc Submitted")
				.setContentText(strMsg)
				.setPositiveListener(getString(R.string.action_ok), new PromptDialog.OnPositiveListener() {
					@Override
					public void onClick(PromptDialog dialog) {
						dialog.setCancelEnable(true).dismiss();
						AdhocListReq();
					}
				}).show();

	}
	/**
	 * Starts the ADHOCLIST transaction with an empty Param behind the progress bar, or shows a
	 * network toast if offline.
	 */
	public void AdhocListReq()
	{
		if (ConnectionUtils.isNetworkAvailable(getActivity())) {

			((BaseActivity) getActivity()).creatProgressbar();
			TransactionManager.getInstance(AppController.getInstance()).startTransaction(TransactionManager.DataType.ADHOCLIST,  new Param());

		} else {
			Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
		}
	}
	private Dialog adhocDialog;

	/**
	 * Confirm resends the current form values with flag "1" for status "3" or "2" for status "4",
	 * then closes the dialog. Cancel only closes it. The back key can dismiss the dialog, but a
	 * touch outside cannot.
	 */
	public void AdhocConfirmDialog(String strMsg,String status)
	{
		adhocDialog=new Dialog(getActivity());
		adhocDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adhocDialog.setContentView(R.layout.adhoc_confirmdialog);
		final TextView btnNegative=adhocDialog.findViewById(R.id.btnNegative);
		TextView btnPositive=adhocDialog.findViewById(R.id.btnPositive);
		TextView content=adhocDialog.findViewById(R.id.tvContent);
		content.setText(strMsg);

		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				adhocDialog.dismiss();

			}
		});
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				switch (status)
				{
					case "3":
						AdhocReq("1");
						break;
					case "4":
						AdhocReq("2");
						break;

				}

				adhocDialog.dismiss();

			}
		});

		adhocDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adhocDialog.setCanceledOnTouchOutside(false);
		adhocDialog.setCancelable(true);
		adhocDialog.show();

	}

	/**
	 * The picker opens on today and limits the choice to today through today plus the buffer day
	 * count in PrefUtils. A buffer of "3" allows four days. A non-numeric buffer makes parseInt
	 * throw.
	 */
	public void datePick() {

		Calendar now = Calendar.getInstance();
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				AdhocRequestFragment.this,
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH)
		);

		Calendar minDate = Calendar.getInstance();
		Calendar maxDate = Calendar.getInstance();
		datePickerDialog.setMinDate(minDate);
		maxDate.add(Calendar.DATE,Integer.parseInt(PrefUtils.getAdhocBufferDate()));
		datePickerDialog.setMaxDate(maxDate);

		datePickerDialog.setAccentColor(Color.parseColor("#d7ab0f"));
		datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");

	}

	/**
	 * Written by setPickupDefault and onDateSet, always with today's year, 1-based month and day,
	 * never with the picked date.
	 */
	private int myear,mmonth,mday;

	/**
	 * The picker's month is zero-based, hence the +1. Only strDate and the label take the picked
	 * date, while the fields set above still hold today.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		final Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH)+1;
		mday = c.get(Calendar.DAY_OF_MONTH);
		strDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;

		try {
			_dateText.setText(sdf.format(new SimpleDateFormat("yyyy-MM-dd").parse(strDate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
