package com.evmelix.dfggcashier.utlis;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Sends ESC/POS bytes to a paired Bluetooth printer (serial port profile).
 */
@SuppressLint("MissingPermission")
public class BluetoothUtil {
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * True when receipts go to the Bluetooth printer instead of the built-in one.
     */
    public static boolean isBlueToothPrinter = false;
    private static BluetoothSocket socket;

    /**
     * Connects on first use to the first paired device whose name contains "printer".
     */
    public static void sendData(byte[] bytes) throws IOException {
        if (socket == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) throw new IOException("no Bluetooth");
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getName() != null && device.getName().toLowerCase().contains("printer")) {
                    BluetoothSocket printerSocket = device.createRfcommSocketToServiceRecord(PRINTER_UUID);
                    printerSocket.connect();
                    socket = printerSocket;
                    break;
                }
            }
            if (socket == null) throw new IOException("no paired printer");
        }
        socket.getOutputStream().write(bytes, 0, bytes.length);
    }
}
