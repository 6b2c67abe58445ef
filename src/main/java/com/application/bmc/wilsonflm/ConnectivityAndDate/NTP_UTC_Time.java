/*
 * Asks an NTP server for the current time over UDP, turns the reply into Unix milliseconds, and
 * formats a millisecond value as a date string. requestTime builds a 48-byte client packet and
 * sends it, then reads the reply back into the same buffer and stores the server's receive
 * timestamp in mNtpTime, which getNtpTime returns. Callers should check requestTime's boolean
 * before using that value. read32 and readTimeStamp decode the big-endian fields of the reply.
 */
package com.application.bmc.wilsonflm.ConnectivityAndDate;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NTP_UTC_Time {
    private static final String TAG = "SntpClient";

    /**
     * Byte offsets of the receive and transmit timestamps in the NTP packet layout; each is 8
     * bytes, 32 bits of seconds then 32 bits of fraction.
     */
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    private static final int NTP_PACKET_SIZE = 48;

    /**
     * The NTP server asked for the time (SavedCalls' gettingDate) and its UDP port, standard 123.
     * Settings, so runs and tests can point them at a stand-in.
     */
    public static String NTP_HOST = "pk.pool.ntp.org";
    public static int NTP_PORT = 123;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;

    // Number of seconds between Jan 1, 1900 and Jan 1, 1970
    // 70 years plus 17 leap days
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    // system time computed from NTP server response
    private long mNtpTime;

    public boolean requestTime(String ntpHost, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Bounds the blocking receive below: if no reply arrives within timeout milliseconds,
            // receive throws and the method returns false.
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(ntpHost);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5, so the first byte is
            // 3 | 24 = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET);

            socket.send(request);

            // The reply is read into the request's buffer, overwriting it; a 48-byte reply fills
            // it exactly.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            socket.close();

            // This line runs only after a reply arrives, so on any failure mNtpTime keeps its
            // previous value.
            mNtpTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);

        } catch (Exception e) {
            // Any exception, including an unknown host or a timeout, closes the socket and reports
            // false.
            if (socket != null) {
                socket.close();
            }
            return false;
        }

        return true;
    }

    /**
     * Returns 0 until a request succeeds, then the value from the latest successful request.
     */
    public long getNtpTime() {
        return mNtpTime;
    }


    /**
     * Reads four bytes as one unsigned big-endian 32-bit number.
     */
    private long read32(byte[] buffer, int offset) {
        int i0 = buffer[offset];
        int i1 = buffer[offset + 1];
        int i2 = buffer[offset + 2];
        int i3 = buffer[offset + 3];

        // Java bytes are signed, so a negative byte is mapped back to 128..255: byte 0xFF reads as
        // -1, and (-1 & 0x7F) + 0x80 = 255.
        if ((i0 & 0x80) == 0x80) i0 = (i0 & 0x7F) + 0x80;
        if ((i1 & 0x80) == 0x80) i1 = (i1 & 0x7F) + 0x80;
        if ((i2 & 0x80) == 0x80) i2 = (i2 & 0x7F) + 0x80;
        if ((i3 & 0x80) == 0x80) i3 = (i3 & 0x7F) + 0x80;

        // Shifting as long keeps results above 0x7FFFFFFF positive, e.g. bytes FF 00 00 00 give
        // 4278190080.
        return ((long) i0 << 24) +
                ((long) i1 << 16) +
                ((long) i2 << 8) +
                (long) i3;
    }

    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Subtracting 2,208,988,800 s turns seconds since 1900 into seconds since 1970, then to
        // milliseconds; the 32-bit fraction is scaled to milliseconds, e.g. 0x80000000 gives
        // 2147483648 * 1000 / 2^32 = 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * Sets the 8 bytes starting at offset to zero, so the transmit timestamp sent to the server is
     * all zeros.
     */
    private void writeTimeStamp(byte[] buffer, int offset) {
        int i = offset;
        while (i < offset + 8) {
            buffer[i] = 0;
            i += 1;
        }
    }

    //utc time in milli second convert to 2020-06-02 06:27:38
    public String get_UTC_Datetime_from_timestamp(long timestamp) {
        // Subtracts the device zone's current offset, adds five hours, then formats in the device
        // zone, which adds that zone's offset back; e.g. at UTC+2, timestamp 0 becomes 10800000 ms
        // and prints as 1970-01-01 05:00:00. Any exception yields an empty string.
        try {
            TimeZone tz = Calendar.getInstance().getTimeZone();

            timestamp -= tz.getOffset(System.currentTimeMillis()); //minus your timezone offset
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // shift by a fixed five hours
            Date d = new Date(timestamp + 18000000);

            return sdf.format(d);
        } catch (Exception e) {
            return "";
        }
    }
}
