package com.privirel.finance.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NewsOnTopService extends Service {

	DatagramSocket socket;
	DatagramPacket receivePacket, sendPacket;

	private NewsReceiveThread receiveThread;
	boolean running = true;
	String lastMessage = "";
	int pendingCount = 0;
	private NewsBinder binder = new NewsBinder(this);
	private Handler handler = new NewsToastHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		socket.close();
		running = false;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A repeated start keeps the socket and threads of the first; onDestroy ends them.
		if (socket != null) {
			return START_STICKY;
		}
		running = true;
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		String apid = "login";
		String sendData = String.format(apid + "," + "message");
		byte[] sendBuf = sendData.getBytes();
		// The name lookup and the login go over the network, which the main thread may not use.
		new Thread() {
			@Override
			public void run() {
				InetAddress addr = null;
				try {
					addr = InetAddress.getByName("mht.fx678.com");
				} catch (UnknownHostException e) {
					e.printStackTrace();
					// Without an address there is nothing to send to; the keep-alive skips too.
					return;
				}
				sendPacket = new DatagramPacket(sendBuf, sendBuf.length, addr, 21135);
				try {
					socket.send(sendPacket);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		byte[] receiveData = new byte[1000];
		receivePacket = new DatagramPacket(receiveData, receiveData.length);
		new NewsKeepAliveThread(this).start();
		receiveThread = new NewsReceiveThread(this, handler);
		running = true;
		receiveThread.start();
		pendingCount = 10;
		return START_STICKY;
	}
}
