/*
 * Static one-shot exchanges with the device at a host address. Each method creates its own
 * LedCommandClient, connects on port 5577, sends a CommandBuilder frame and reads a reply of a
 * fixed expected length. Where needed the reply is parsed with CommandBuilder.CommandParser, and
 * the client is closed in finally on every path. Outcomes come back in a ResultWrapper instead of
 * being thrown: a failed connect, a null parse or an exception message becomes its error. The
 * timer-list queries make two requests on the same connection, first the timer table and then the
 * clock, and succeed only when both parse.
 */
package com.welrerio.wifi.COMM.command;

import android.util.SparseArray;

import com.welrerio.wifi.ActivitySettingSwitch;
import com.welrerio.wifi.COMM.LedCommandClient;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.StatusInfo;
import com.welrerio.wifi.Model.TimerDetailItem;
import app.wifi.led.ResultWrapper;

import java.util.ArrayList;
import java.util.Calendar;

public class DeviceQuery
{
    /**
     * Reads the device clock with a single request on one connection.
     */
    public static ResultWrapper<Calendar> queryClock(String host)
    {
        ResultWrapper<Calendar> wrapper = new ResultWrapper<Calendar>();
        LedCommandClient client = new LedCommandClient(host);

        try
        {
            // This connect overload takes only the port. The methods that accept a caller timeout
            // use the two-argument form instead.
            if (client.connect(5577))
            {
                // The clock is read with buildSwitchCommand(false), a 3000 wait value and a
                // 12-byte reply. Every timer query below repeats this exact request after reading
                // its table.
                byte[] data = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                Calendar calendar = CommandBuilder.CommandParser.parseCalendar(data);
                if (calendar != null)
                {
                    wrapper.setResult(calendar);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
                
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            // Any exception from connect, request or parsing lands here. Its message, which Java
            // allows to be null, becomes the error, and finally still runs afterwards.
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            // Runs even when connect returned false, so close is called on every path out of the
            // method.
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads the timer table in the 58-byte layout handled by parseTimerListV3, keeps only the
     * enabled timers and pairs them with the device clock.
     */
    public static ResultWrapper<StatusInfo> queryTimerGroups(String host)
    {
        ResultWrapper<StatusInfo> wrapper = new ResultWrapper<StatusInfo>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                // The table must be read before the clock because both requests share this
                // connection. A null table ends the call without the clock being asked for.
                byte[] data = client.request(CommandBuilder.buildDelayCommand(false), 5000, 58);
                ArrayList<TimerDetailItem> allTimers = CommandBuilder.CommandParser.parseTimerListV3(data);
                if (allTimers != null)
                {
                    ArrayList<TimerDetailItem> enabledTimers = new ArrayList<TimerDetailItem>();
                    // Keeps list order and drops disabled timers. If none are enabled, the call
                    // still succeeds with an empty list.
                    for (TimerDetailItem timer : allTimers)
                    {
                        if (timer.enabled)
                        {
                            enabledTimers.add(timer);
                        }
                    }

                    // If this clock read fails, the timers already parsed are discarded and the
                    // error is "Response empty".
                    byte[] clockData = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                    Calendar clock = CommandBuilder.CommandParser.parseCalendar(clockData);
                    if (clock != null)
                    {
                        StatusInfo status = new StatusInfo();
                        status.timers = enabledTimers;
                        status.date = clock;
                        wrapper.setResult(status);
                    }
                    else
                    {
                        wrapper.setError("Response empty");
                    }
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Sends buildFlagCommand(hasBytes) and returns the 5-byte reply without parsing it. The same
     * timeout value is used for connecting and for the request. Only a null reply counts as an
     * error; its length is not checked here.
     */
    public static ResultWrapper<byte[]> queryRawBytes(String host, int timeout, boolean hasBytes)
    {
        ResultWrapper wrapper = new ResultWrapper();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577, timeout))
            {
                byte[] data = client.request(CommandBuilder.buildFlagCommand(hasBytes), timeout, 5);
                if (data != null)
                {
                    wrapper.setResult(data);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Success means send returned without throwing; no reply is read.
     */
    public static ResultWrapper<Boolean> sendBytes(String host, byte[] data)
    {
        ResultWrapper<Boolean> wrapper = new ResultWrapper<Boolean>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                client.send(data);
                wrapper.setResult(true);
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Uses requestExpecting instead of request and passes no timeout.
     */
    public static ResultWrapper<byte[]> sendBytesExpect(String host, byte[] data, int expectedLength)
    {
        ResultWrapper<byte[]> outer = new ResultWrapper<byte[]>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] result = client.requestExpecting(data, expectedLength);
                // A reply that is null or has any other length is reported with the same message
                // as a failed connect. Callers therefore cannot tell the two cases apart from the
                // error text.
                if (result != null && result.length == expectedLength)
                {
                    outer.setResult(result);
                }
                else
                {
                    outer.setError("Connection failed!");
                }
            }
            else
            {
                outer.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            outer.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return outer;
    }

    /**
     * General request in which the caller picks the frame, the reply length and a timeout used for
     * both connect and request. The reply comes back unparsed, and only null counts as failure.
     */
    public static ResultWrapper<byte[]> sendBytesWithReply(String host, byte[] data, int expectedLength, int timeout)
    {
        ResultWrapper<byte[]> wrapper = new ResultWrapper<byte[]>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577, timeout))
            {
                byte[] reply = client.request(data, timeout, expectedLength);
                if (reply != null)
                {
                    wrapper.setResult(reply);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * 88 is not 100, so queryTimers parses this reply with parseTimerListV1.
     */
    public static ResultWrapper<StatusInfo> queryTimersDefault(String host)
    {
        return queryTimers(host, 88);
    }

    /**
     * Sends buildQueryStateCommand and returns the 13-byte reply unparsed. The timeout is used for
     * both connect and request.
     */
    public static ResultWrapper<byte[]> queryBytes(String host, int timeout)
    {
        ResultWrapper<byte[]> wrapper = new ResultWrapper<byte[]>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577, timeout))
            {
                byte[] data = client.request(CommandBuilder.buildQueryStateCommand(), timeout, 13);
                if (data != null)
                {
                    wrapper.setResult(data);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads timer slots: a 56-byte reply to buildLightCommand(false), parsed by parseTimerSlots.
     * Unlike the timer-list queries, there is no enabled filter and no clock request.
     */
    public static ResultWrapper<ArrayList<CycleTimer>> queryDeviceEntries(String host)
    {
        ResultWrapper<ArrayList<CycleTimer>> wrapper = new ResultWrapper<ArrayList<CycleTimer>>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] data = client.request(CommandBuilder.buildLightCommand(false), 5000, 56);
                ArrayList<CycleTimer> entries = CommandBuilder.CommandParser.parseTimerSlots(data);
                if (entries != null)
                {
                    wrapper.setResult(entries);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Shared timer reader in which expectedLength picks the parser: exactly 100 selects
     * parseTimerDetails, and any other value selects parseTimerListV1. For example,
     * queryTimersDefault passes 88 and gets V1, while queryTimerEvents also reads 88 bytes but
     * parses them with V2 directly.
     */
    public static ResultWrapper<StatusInfo> queryTimers(String host, int expectedLength)
    {
        ResultWrapper<StatusInfo> wrapper = new ResultWrapper<StatusInfo>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] data = client.request(CommandBuilder.buildDelayCommand(false), 5000, expectedLength);
                ArrayList<TimerDetailItem> allTimers;
                if (expectedLength == 100)
                {
                    allTimers = CommandBuilder.CommandParser.parseTimerDetails(data);
                }
                else
                {
                    allTimers = CommandBuilder.CommandParser.parseTimerListV1(data);
                }
                if (allTimers != null)
                {
                    ArrayList<TimerDetailItem> enabledTimers = new ArrayList<TimerDetailItem>();
                    for (TimerDetailItem timer : allTimers)
                    {
                        if (timer.enabled)
                        {
                            enabledTimers.add(timer);
                        }
                    }

                    // Clock read on the same connection after the table, in the same order as
                    // queryTimerGroups.
                    byte[] clockData = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                    Calendar clock = CommandBuilder.CommandParser.parseCalendar(clockData);
                    if (clock != null)
                    {
                        StatusInfo status = new StatusInfo();
                        status.timers = enabledTimers;
                        status.date = clock;
                        wrapper.setResult(status);
                    }
                    else
                    {
                        wrapper.setError("Response empty");
                    }
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Handshake frame with a 14-byte reply, parsed by parseDeviceState with false.
     * PrefixedConnection uses the same pairing for module kind 3.
     */
    public static ResultWrapper<DeviceState> queryDeviceState(String host, int timeout)
    {
        ResultWrapper<DeviceState> wrapper = new ResultWrapper<DeviceState>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577, timeout))
            {
                byte[] data = client.request(CommandBuilder.buildHandshakeCommand(), timeout, 14);
                DeviceState state = CommandBuilder.CommandParser.parseDeviceState(data, false);
                if (state != null)
                {
                    wrapper.setResult(state);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads a 94-byte table parsed by parseTimerListV4. The request, enabled filter and clock
     * steps match queryTimerGroups.
     */
    public static ResultWrapper<StatusInfo> queryTimerSchedule(String host)
    {
        ResultWrapper<StatusInfo> wrapper = new ResultWrapper<StatusInfo>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] data = client.request(CommandBuilder.buildDelayCommand(false), 5000, 94);
                ArrayList<TimerDetailItem> allTimers = CommandBuilder.CommandParser.parseTimerListV4(data);
                if (allTimers != null)
                {
                    ArrayList<TimerDetailItem> enabledTimers = new ArrayList<TimerDetailItem>();
                    for (TimerDetailItem timer : allTimers)
                    {
                        if (timer.enabled)
                        {
                            enabledTimers.add(timer);
                        }
                    }

                    byte[] clockData = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                    Calendar clock = CommandBuilder.CommandParser.parseCalendar(clockData);
                    if (clock != null)
                    {
                        StatusInfo status = new StatusInfo();
                        status.timers = enabledTimers;
                        status.date = clock;
                        wrapper.setResult(status);
                    }
                    else
                    {
                        wrapper.setError("Response empty");
                    }
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Sends buildGroupCommand(false) and returns the 14-byte reply unparsed. The caller's timeout
     * covers both connect and request.
     */
    public static ResultWrapper<byte[]> queryStatusBytes(String host, int timeout)
    {
        ResultWrapper<byte[]> wrapper = new ResultWrapper<byte[]>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577, timeout))
            {
                byte[] data = client.request(CommandBuilder.buildGroupCommand(false), timeout, 14);
                if (data != null)
                {
                    wrapper.setResult(data);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads an 88-byte table parsed by parseTimerListV2. The request, enabled filter and clock
     * steps match queryTimerGroups.
     */
    public static ResultWrapper<StatusInfo> queryTimerEvents(String host)
    {
        ResultWrapper<StatusInfo> wrapper = new ResultWrapper<StatusInfo>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] data = client.request(CommandBuilder.buildDelayCommand(false), 5000, 88);
                ArrayList<TimerDetailItem> allTimers = CommandBuilder.CommandParser.parseTimerListV2(data);
                if (allTimers != null)
                {
                    ArrayList<TimerDetailItem> enabledTimers = new ArrayList<TimerDetailItem>();
                    for (TimerDetailItem timer : allTimers)
                    {
                        if (timer.enabled)
                        {
                            enabledTimers.add(timer);
                        }
                    }

                    byte[] clockData = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                    Calendar clock = CommandBuilder.CommandParser.parseCalendar(clockData);
                    if (clock != null)
                    {
                        StatusInfo status = new StatusInfo();
                        status.timers = enabledTimers;
                        status.date = clock;
                        wrapper.setResult(status);
                    }
                    else
                    {
                        wrapper.setError("Response empty");
                    }
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads a 100-byte reply to buildAuxCommand(false), parses it with parseTimerDetails and keeps
     * only enabled timers. Unlike the other timer queries, it returns the list alone, with no
     * clock request.
     */
    public static ResultWrapper<ArrayList<TimerDetailItem>> queryEnabledTimers(String host)
    {
        ResultWrapper<ArrayList<TimerDetailItem>> wrapper = new ResultWrapper<ArrayList<TimerDetailItem>>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                byte[] data = client.request(CommandBuilder.buildAuxCommand(false), 5000, 100);
                ArrayList<TimerDetailItem> allTimers = CommandBuilder.CommandParser.parseTimerDetails(data);
                if (allTimers != null)
                {
                    ArrayList<TimerDetailItem> enabledTimers = new ArrayList<TimerDetailItem>();
                    for (TimerDetailItem timer : allTimers)
                    {
                        if (timer.enabled)
                        {
                            enabledTimers.add(timer);
                        }
                    }
                    wrapper.setResult(enabledTimers);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }

    /**
     * Reads a 7-byte reply to buildSchedulePowerCommand(false) and returns the parsed states in a
     * SparseArray keyed by int.
     */
    public static ResultWrapper<SparseArray<ActivitySettingSwitch.ElectrifyState>> queryElectrify(String host)
    {
        ResultWrapper<SparseArray<ActivitySettingSwitch.ElectrifyState>> wrapper = new ResultWrapper<SparseArray<ActivitySettingSwitch.ElectrifyState>>();
        LedCommandClient client = new LedCommandClient(host);
        try
        {
            if (client.connect(5577))
            {
                // A reply that parses to null (bad checksum or header) is reported as "Response
                // empty".
                byte[] data = client.request(CommandBuilder.buildSchedulePowerCommand(false), 5000, 7);
                SparseArray<ActivitySettingSwitch.ElectrifyState> states = CommandBuilder.CommandParser.parseElectrifyStates(data);
                if (states != null)
                {
                    wrapper.setResult(states);
                }
                else
                {
                    wrapper.setError("Response empty");
                }
            }
            else
            {
                wrapper.setError("Connection failed!");
            }
        }
        catch (Exception ex)
        {
            wrapper.setError(ex.getMessage());
        }
        finally
        {
            client.close();
        }
        return wrapper;
    }
}
