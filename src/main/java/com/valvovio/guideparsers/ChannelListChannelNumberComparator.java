/*
 * Orders ChannelListObject values ascending by channel number and returns 0 for equal numbers.
 */
package com.valvovio.guideparsers;

import java.util.Comparator;

public class ChannelListChannelNumberComparator implements Comparator {

	public int compareChannelNumbers(ChannelListObject o1, ChannelListObject o2)
	{
		int retval = 0;
	
		
		// Uses relational comparisons rather than subtraction, so large or negative numbers cannot
		// overflow the result.
		if (o1.channelNumber > o2.channelNumber)
		{
			retval = 1;
		}
		else if (o1.channelNumber < o2.channelNumber)
		{
			retval = -1;
		}
	
		return retval;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		// Arguments of any other type fail here with ClassCastException.
		return this.compareChannelNumbers((ChannelListObject)arg0, (ChannelListObject)arg1);
	}

}
