package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One stop, route, bus or arrival row: the "VO" that the screens, widgets and BusApi pass around.
 * It travels in intents as a Parcelable and is kept in the widget store as a serialized object.
 */
public class StopInfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;

	public String appId, arrivalMessage, arrivalStatus, arrivalTime, busInfo, busNoDetail;
	public String busSection, busStatus, cancelFlag, cancelTime, code, contentColor;
	public String departureTime, direction, directionName, dispatchInterval, districtName, endName;
	public String endStopName, hasBus, label, lastStopName, lastStopX, locationNote;
	public String lowFloor, name, nextStopName, plateNo, region, remainRunTime;
	public String remainSeat, remainStops, remainTime, roadName, routeArea, routeCompany;
	public String routeDesc, routeId, routeIdSub, routeName, routeNo, routeNote;
	public String routeOrder, routePath, routeType, routeTypeCode, segmentDistance, startName;
	public String startStopName, stationId, stationIdSub, stationName, stationNo, stationOrder;
	public String stationRouteId, statusMessage, stopId, subMessage, titleColor, totalDistance;
	public String totalTime, turnStationId, vehicleId, vehicleType;
	public double latitude, longitude;
	public int busCount;
	/** The station a widget row belongs to. */
	public StopInfo station;

	public StopInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Creator<StopInfo> CREATOR = new Creator<StopInfo>() {
		@Override
		public StopInfo createFromParcel(Parcel in) {
			return (StopInfo) in.readSerializable();
		}

		@Override
		public StopInfo[] newArray(int size) {
			return new StopInfo[size];
		}
	};
}
