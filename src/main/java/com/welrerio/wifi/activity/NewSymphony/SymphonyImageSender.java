package com.welrerio.wifi.activity.NewSymphony;

import android.graphics.Bitmap;
import android.graphics.Color;

import util.bytes.codec.ByteEncoder;
import base.app.util.RangeMapper;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.LedCommandClient;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.PrefixedConnection;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicBoolean;

public class SymphonyImageSender {
    /**
     * Only ever set to true. Once a sync finishes or is cancelled, this instance sends no further
     * line packets.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private Bitmap bitmap;
    private LedCommandClient deviceLink;

    /**
     * Goes into the header as the line count. buildLinePacket and sendLine use the literal 300
     * instead of this field, so all of them must change together.
     */
    private final int lineCount = 300;
    private byte[] modeData;
    /**
     * Consecutive failures for the current line; reset to 0 each time a line is acknowledged.
     */
    private int retryCount = 0;
    private int sceneIndex;
    private BaseDeviceInfo device;
    private SyncListener listener;
    /**
     * Serves as both the packet's line number and the value the reply must echo.
     */
    private int lineIndex;

    public interface SyncListener {
        void onAbort();

        void onFinish(int i);

        void onProgress(int i);
    }

    public SymphonyImageSender(Bitmap bitmap, int sceneIndex, byte[] modeData, BaseDeviceInfo device) {
        this.bitmap = bitmap;
        this.sceneIndex = sceneIndex;
        this.modeData = modeData;
        this.device = device;
    }

    // Stretches the saturation upwards and blacks out very dark pixels.
    private int adjustColor(int color) {
        float[] cc = new float[3];
        Color.colorToHSV(color, cc);
        // Saturation at or below 0.2 passes through unchanged, so greys and near-greys are left as
        // they are.
        if (((double) cc[1]) > 0.2d) {
            cc[1] = RangeMapper.map(0.2f, 1.0f, 0.5f, 1.0f, cc[1]);
            // Mapped saturation from 0.95 upward is snapped to fully saturated.
            if (((double) cc[1]) >= 0.95d) {
                cc[1] = 1.0f;
            }
        }
        if (((double) cc[2]) < 0.2d) {
            cc[2] = 0.0f;
        }
        return Color.HSVToColor(cc);
    }

    private void checkConnection() {
        RxSchedulers.applySchedulers(Observable.create(e -> {
            // A false result and an exception both end the sync through finishSync, which reports
            // onFinish rather than onAbort.
            boolean connected = this.deviceLink.connect(5577, 5000);
            e.onNext(connected);
        })).subscribe(a -> {
            if ((Boolean) a) {
                this.sendHeader();
            } else {
                this.finishSync();
            }
        }, throwable -> {
            this.finishSync();
        });
    }

    // Header: command, scene index, 10 bytes of mode data, line count, checksum.
    private byte[] buildHeaderPacket() {
        byte[] packet = new byte[15];
        packet[0] = Byte.parseByte("56", 16);
        packet[1] = (byte) this.sceneIndex;
        // modeData needs at least 10 bytes. With fewer, arraycopy throws inside the Observable and
        // the header step ends in finishSync.
        System.arraycopy(this.modeData, 0, packet, 2, 10);
        byte[] lineBytes = ByteEncoder.intToBytes(this.lineCount);
        // The two bytes are stored in reverse of their order in intToBytes' result. sendLine
        // decodes replies with the same swap.
        packet[12] = lineBytes[1];
        packet[13] = lineBytes[0];
        // The call is given length - 1, which is the count of bytes ahead of the checksum slot.
        packet[14] = CommandBuilder.computeChecksum(packet, packet.length - 1);
        return packet;
    }

    // Line: command, scene index, line number, 300 RGB pixels sampled from one bitmap row, checksum.
    private byte[] buildLinePacket() {
        int[] pixels = new int[this.bitmap.getWidth()];
        float ratio = (1.0f * ((float) this.bitmap.getHeight())) / 300.0f;
        int y = (int) (((float) this.lineIndex) * ratio);
        if (y >= this.bitmap.getHeight()) {
            y = this.bitmap.getHeight() - 1;
        }
        this.bitmap.getPixels(pixels, 0, this.bitmap.getWidth(), 0, y, this.bitmap.getWidth(), 1);

        // 4 leading bytes, plus 300 pixels of 3 bytes each (900), plus 1 checksum byte, give 905.
        byte[] packet = new byte[905];
        packet[0] = Byte.parseByte("54", 16);
        packet[1] = (byte) this.sceneIndex;
        byte[] lineBytes = ByteEncoder.intToBytes(this.lineIndex);
        packet[2] = lineBytes[1];
        packet[3] = lineBytes[0];
        int p = 4;

        for (int c = 0; c < 300; c++) {
            // Samples columns evenly across the row. On a 150-pixel-wide row, columns 0 and 1 both
            // read pixel 0, and column 299 reads pixel 149.
            int pixelIndex = (pixels.length * c) / 300;
            if (pixelIndex > pixels.length - 1) {
                pixelIndex = pixels.length - 1;
            }
            int pixel = pixels[pixelIndex];
            int adjusted = adjustColor(pixel);
            // p advances three times per pixel, so after the loop it is 904, the checksum slot.
            int p2 = p + 1;
            packet[p] = (byte) Color.red(adjusted);
            p = p2 + 1;
            packet[p2] = (byte) Color.green(adjusted);
            p2 = p + 1;
            packet[p] = (byte) Color.blue(adjusted);
            p = p2;
        }

        packet[p] = CommandBuilder.computeChecksum(packet, packet.length - 1);
        return packet;
    }

    private void finishSync() {
        if (this.listener != null) {
            this.listener.onFinish(this.sceneIndex);
        }
        this.cancelled.set(true);
        // Guarded because cancel may already have cleared deviceLink.
        if (!(this.deviceLink == null || this.deviceLink.getDevice() == null)) {
            this.deviceLink.getDevice().startQueryTimer();
        }
        this.deviceLink = null;
    }

    private void abort() {
        if (this.listener != null) {
            this.listener.onAbort();
        }
        this.cancelled.set(true);
        this.deviceLink.getDevice().startQueryTimer();
        this.deviceLink = null;
    }

    private void sendLine() {
        if (!this.cancelled.get()) {
            RxSchedulers.applySchedulers(Observable.create(e -> {
                // Each call sends one line and reschedules itself from the subscriber, so lines go
                // strictly one at a time.
                byte[] rsp = this.deviceLink.request(SymphonyImageSender.this.buildLinePacket(), 500, 5);
                Throwable no = null;
                if (rsp != null) {
                    // Bytes 2 and 3 of the reply hold the echoed line number, reassembled in the
                    // same swapped order used in buildLinePacket.
                    int line = ByteEncoder.bytesToInt(new byte[]{rsp[3], rsp[2]});
                    if (line == SymphonyImageSender.this.lineIndex) {
                        // Once the matching echo reaches 300, the stream completes instead of
                        // emitting, which leads to finishSync.
                        if (line >= 300) {
                            e.onComplete();
                            return;
                        }
                        e.onNext(Integer.valueOf(line));
                        return;
                    } else if (line < SymphonyImageSender.this.lineIndex) {
                        no = new Exception();
                    } else {
                        no = new Exception();
                    }
                } else {
                    no = new Exception();
                }
                e.onError(no);
            })).subscribe(a -> {
                if (SymphonyImageSender.this.listener != null) {
                    SymphonyImageSender.this.listener.onProgress((SymphonyImageSender.this.lineIndex * 100) / 300);
                }
                SymphonyImageSender.this.lineIndex = SymphonyImageSender.this.lineIndex + 1;
                SymphonyImageSender.this.retryCount = 0;
                SymphonyImageSender.this.sendLine();
            }, throwable -> {
                if (SymphonyImageSender.this.retryCount > 11) {
                    SymphonyImageSender.this.finishSync();
                } else {
                    SymphonyImageSender.this.retryCount = SymphonyImageSender.this.retryCount + 1;
                    SymphonyImageSender.this.sendLine();
                }
            }, () -> SymphonyImageSender.this.finishSync());
        }
    }

    private void sendHeader() {
        RxSchedulers.applySchedulers(Observable.create(e -> {
            byte[] data = buildHeaderPacket();
            // Only whether the reply is null is checked; its contents are not inspected.
            byte[] rtn = this.deviceLink.request(data);
            e.onNext(rtn);
        })).subscribe(a -> {
            if (a != null) {
                this.startLineSync();
            } else {
                finishSync();
            }
        }, throwable -> {
            this.finishSync();
        });
    }

    private void startLineSync() {
        this.lineIndex = 1;
        // This stopQueryTimer is paired with the startQueryTimer calls in finishSync, abort and
        // cancel.
        this.deviceLink.getDevice().stopQueryTimer();
        this.sendLine();
    }

    public void start() {
        // When ConnectionManager has no client for the device, start does nothing and no listener
        // callback fires.
        PrefixedConnection cmdClient = (PrefixedConnection) ConnectionManager.getInstance().getClient(this.device);
        if (cmdClient != null) {
            cmdClient.stopQueryTimer();
            this.deviceLink = new LedCommandClient(cmdClient.getHost(), cmdClient);
            if (!cmdClient.isConnected()) {
                this.checkConnection();
            } else {
                this.sendHeader();
            }
        }
    }

    /**
     * Every callback site checks for null, so a sender without a listener still runs.
     */
    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        // sendLine checks this flag before each request, so no further line goes out after the one
        // already in flight.
        this.cancelled.set(true);
        this.deviceLink.getDevice().startQueryTimer();
        this.deviceLink = null;
    }
}
