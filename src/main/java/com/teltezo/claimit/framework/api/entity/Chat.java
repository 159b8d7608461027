/*
 * Holds two boolean flags, itHelpDesk and studyCoordinator, and carries them across Android
 * parcels. writeToParcel stores each flag as a single byte, and CREATOR rebuilds an instance
 * through readIn, which must read the flags back in the same order.
 */
package com.teltezo.claimit.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Chat implements Parcelable {
	private boolean itHelpDesk;

	private boolean studyCoordinator;

	/**
	 * Reads the bytes in the order writeToParcel wrote them; any nonzero byte becomes true.
	 */
	private void readIn (Parcel in)
	{
		itHelpDesk = in.readByte() != 0;
		studyCoordinator = in.readByte() != 0;
	}

	public boolean isItHelpDesk ()
	{
		return itHelpDesk;
	}

	public void setItHelpDesk (boolean itHelpDesk)
	{
		this.itHelpDesk = itHelpDesk;
	}

	public boolean isStudyCoordinator ()
	{
		return studyCoordinator;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeByte((byte) (itHelpDesk ? 1 : 0));
		parcel.writeByte((byte) (studyCoordinator ? 1 : 0));
	}

	public void setStudyCoordinator (boolean studyCoordinator) 
	{
		this.studyCoordinator = studyCoordinator;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [itHelpDesk = "+itHelpDesk+", studyCoordinator = "+studyCoordinator+"]";
	}

	public static final Creator<Chat> CREATOR = new Creator<Chat>() {

		@Override
		public Chat createFromParcel(Parcel parcel) {

			Chat chat  = new Chat();
			chat.readIn(parcel);
			return chat;
		}

		@Override
		public Chat[] newArray(int i) {
			return new Chat[i];
		}
	};
}
