/*
 * Configures and queries a networked module by sending AT-style text commands and reading replies
 * that begin with +ok. Each method except getModuleInfo creates a fresh AtCommandSession for the
 * given ip and opens it. It then enters command mode with enterCmdMode, either always or only when
 * isHF3XX is set, and sends its commands. In a finally block it leaves command mode the same way
 * and closes the session, so no session state carries over between calls. Failures are caught and
 * reported through a ResultWrapper, either as a message or as a numeric code. getModuleInfo
 * instead probes over a UdpSocket and parses the reply into a Module, while WifiInfo2 and
 * TcpStatus are plain holders filled by the query methods.
 */
package wifi.module.command;

import java.io.IOException;
import lombok.SneakyThrows;
import app.wifi.Logger;
import netutil.NetworkUtils;
import app.wifi.led.ResultWrapper;
import welrerio.wifi.library.model.Module;

public class WifiModuleConfig {

	@SneakyThrows
	public static void enterCmdMode(AtCommandSession session, String ip) {
		String ret = "";
		// 发送握手串进入命令模式, 最多尝试两次
		for (int i = 0; i < 2; i++) {
			Thread.sleep((long) 100);
			try {
				ret = session.sendAndWaitDefault("HF-A11ASSISTHREAD");
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This check covers two cases: a handshake answered with nothing, and two failed attempts.
		// In the second case ret keeps its initial empty value because both calls threw.
		if (ret == null || ret.equalsIgnoreCase("")) {
			throw new Exception("enterCMDModeTry failed");
		}
		// Replies with +ok once the handshake has been answered; callers send their AT commands
		// only after this point.
		session.send("+ok");
		Logger.log("enterCMDModeTry  OK");
	}

	/**
	 * Sends the AT+Q quit command twice without waiting for replies. An IOException from either
	 * send propagates, and callers catch it in their finally blocks, so close still runs wherever
	 * it sits in its own try.
	 */
	private static void exitCmdMode(AtCommandSession session, String ip) throws IOException {
		for (int i = 0; i < 2; i++) {
			session.send("AT+Q\r");
		}
	}

	/**
	 * Probes for the module without an ip by sending the handshake string over a UdpSocket and
	 * parsing the reply with Module.parse. Up to three attempts are made, each waiting 2000 ms. A
	 * parse that yields null simply moves on to the next attempt. An exception, including the
	 * empty-reply one thrown below, first broadcasts AT+Q and pauses 100 ms.
	 */
	public static ResultWrapper<Module> getModuleInfo() {
		ResultWrapper<Module> result = new ResultWrapper<Module>();
		Module module = null;
		UdpSocket request = new UdpSocket();
		try {
			if (!request.open()) {
				result.setError("open udp error!");
				return result;
			} else {
				for (int i = 0; i < 3; i++) {
					try {
						String resp = request.sendAndWaitResponse("HF-A11ASSISTHREAD", 2000);
						if (resp == null || resp.equalsIgnoreCase("")) {
							throw new Exception("Response empty");
						} else {
							module = Module.parse(resp);
							if (module != null) {
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// 查询失败时先退出命令模式再重试
						request.broadcast("AT+Q\r");
						Thread.sleep((long) 100);
					}
				}
				// After the loop, module is non-null only if some reply parsed. Otherwise the
				// single error message stands for every way the attempts can fail.
				if (module != null) {
					result.set(module);
					return result;
				} else {
					result.setError("getModuleInfo response empty or time out");
					return result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setError(e.getMessage());
		} finally {
			try {
				request.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;

	}

	/**
	 * Reloads the module by sending AT+RELD after entering command mode. The reply is not awaited,
	 * so true only means the command was sent. A failure while entering command mode or sending
	 * becomes code -99; a failed open is reported by message only.
	 */
	public static ResultWrapper<Boolean> reboot(String ip) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);

		try {

			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			} else {

				enterCmdMode(session, ip);
				session.send("AT+RELD\r");
				result.set(true);
			}
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Puts the module into station mode on ssid in three steps, each waiting up to 8000 ms. It
	 * sets the SSID, then the key as mode,cipher,password, then WMODE=STA, and finally restarts
	 * the module. The password is sent unescaped. On success the value is 0; on failure the error
	 * code is the stage that was reached.
	 */
	public static ResultWrapper<Integer> joinWifi(String ip, String ssid, String mode, String cipher, String password) {
		ResultWrapper<Integer> result = new ResultWrapper<Integer>();
		AtCommandSession session = new AtCommandSession(ip);
		// 错误码: 11 打开或进入命令模式失败, 1 设置 SSID/密钥失败, 2 设置 STA 模式失败
		int state = 11;
		try {
			// A failed open returns here with a message only. In practice code 11 therefore marks
			// an exception from enterCmdMode.
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			// state is advanced before each stage so that an exception inside it carries that
			// stage's code. For example, an exception from the AT+WSKEY send leaves state at 1, so
			// the error code is 1.
			state = 1;
			session.sendAndWaitResponse("AT+WSSSID=" + ssid + "\r", 8000);
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+WSKEY=" + mode + "," + cipher + "," + password + "\r", 8000);
			state = 2;
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+WMODE=STA\r", 8000);
			// AT+Z is sent three times, 800 ms apart, and every exception is swallowed, so this
			// restart step never changes the outcome. After the loop, state becomes 0 and the
			// value is 0.
			for (int i = 0; i < 3; i++) {
				try {
					session.send("AT+Z\r");
					Thread.sleep(800L);
				} catch (Exception e) {
				}
			}
			state = 0;
			result.set(0);
		} catch (Exception e) {
			result.setError(state, e.getMessage());
		} finally {
			// exitCmdMode and close each have their own try, so close is still attempted if
			// leaving command mode throws.
			try {
				exitCmdMode(session, ip);
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
			try {
				session.close();
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
		}
		return result;
	}

	/**
	 * Follows the same sequence as joinWifi, with an added AT+SOCKB=socket step before the
	 * restart. A failure in that step is reported as code 3.
	 */
	public static ResultWrapper<Integer> joinWifiAndSocket(String ip, String ssid, String mode, String cipher,
			String password, String socket) {
		ResultWrapper<Integer> result = new ResultWrapper<Integer>();
		AtCommandSession session = new AtCommandSession(ip);
		// 错误码: 11 打开或进入命令模式失败, 1 设置 SSID/密钥失败, 2 设置 STA 模式失败, 3 设置 SOCKB 失败
		int state = 11;
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			// 转义密码中的 '=' 和 ','
			password = password.replace("=", "\\\\3D").replace(",", "\\\\2C");
			state = 1;
			session.sendAndWaitResponse("AT+WSSSID=" + ssid + "\r", 8000);
			Thread.sleep(100L);

			session.sendAndWaitResponse("AT+WSKEY=" + mode + "," + cipher + "," + password + "\r", 8000);

			state = 2;
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+WMODE=STA\r", 8000);
			state = 3;
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+SOCKB=" + socket + "\r", 8000);
			for (int i = 0; i < 3; i++) {
				try {
					session.send("AT+Z\r");
					Thread.sleep(800L);
				} catch (Exception e) {
				}
			}
			state = 0;
			result.set(0);
		} catch (Exception e) {
			result.setError(state, e.getMessage());
		} finally {
			try {
				exitCmdMode(session, ip);
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
			try {
				session.close();
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
		}
		return result;
	}

	/**
	 * Identical to joinWifiAndSocket except that the password goes into AT+WSKEY without escaping,
	 * so any = or , in it reaches the command line as is.
	 */
	public static ResultWrapper<Integer> joinWifiAndSocketPlain(String ip, String ssid, String mode, String cipher,
			String password, String socket) {
		ResultWrapper<Integer> result = new ResultWrapper<Integer>();
		AtCommandSession session = new AtCommandSession(ip);
		// 错误码: 11 打开或进入命令模式失败, 1 设置 SSID/密钥失败, 2 设置 STA 模式失败, 3 设置 SOCKB 失败
		int state = 11;
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			state = 1;
			session.sendAndWaitResponse("AT+WSSSID=" + ssid + "\r", 8000);
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+WSKEY=" + mode + "," + cipher + "," + password + "\r", 8000);
			state = 2;
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+WMODE=STA\r", 8000);
			state = 3;
			Thread.sleep(100L);
			session.sendAndWaitResponse("AT+SOCKB=" + socket + "\r", 8000);
			for (int i = 0; i < 3; i++) {
				try {
					session.send("AT+Z\r");
					Thread.sleep(800L);
				} catch (Exception e) {
				}
			}
			state = 0;
			result.set(0);
		} catch (Exception e) {
			result.setError(state, e.getMessage());
		} finally {
			try {
				exitCmdMode(session, ip);
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
			try {
				session.close();
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			Logger.log("existCMDModeTry  OK");
		}
		return result;
	}

	/**
	 * Sends a single AT+Z after entering command mode and reports true once it is sent, without
	 * reading a reply.
	 */
	public static ResultWrapper<Boolean> restartModule(String ip) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			session.send("AT+Z\r");
			result.set(true);
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			// Leaving command mode and closing share one try here, so an exception from
			// exitCmdMode skips close.
			try {
				exitCmdMode(session, ip);
				session.close();
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Configures the module's own access point. AT+WAP sends 11BGN, the ssid and Auto; AT+WAKEY
	 * then sends either WPA2PSK, AES and the unescaped password, or OPEN,NONE. Each command waits
	 * up to 5000 ms, but the reply text is not checked, so true means no exception occurred. Any
	 * exception becomes code 11.
	 */
	public static ResultWrapper<Boolean> configureAccessPoint(String ip, String ssid, boolean secured,
			String password) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);

			session.sendAndWaitResponse("AT+WAP=11BGN," + ssid + ",Auto\r", 5000);
			if (secured) {
				session.sendAndWaitResponse("AT+WAKEY=WPA2PSK,AES," + password + "\r", 5000);
			} else {
				session.sendAndWaitResponse("AT+WAKEY=OPEN,NONE\r", 5000);
			}
			result.set(true);
		} catch (Exception e) {
			result.setError(11, e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}

		return result;

	}

	/**
	 * Points the TCP client at a port and host taken from a comma-separated string, ignoring its
	 * first field. For example, a,8899,h gives port 8899 and host h. With fewer than three fields
	 * the array index throws, and the call reports code -99.
	 */
	public static ResultWrapper<Boolean> configureTcpClient(String ip, String tcpClient) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {

			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);

			String[] paras = tcpClient.split(",");

			String port = paras[1];
			String host = paras[2];
			String resp = session.sendAndWaitResponse("AT+TCPPTB=" + port + "\r", 8000);

			// Each step proceeds only if the previous reply starts with +ok, in the order port,
			// address, AT+TCPB=on. Any other reply returns false without restarting the module.
			if (resp.startsWith("+ok")) {
				resp = session.sendAndWaitResponse("AT+TCPADDB=" + host + "\r", 8000);
				if (resp.startsWith("+ok")) {
					resp = session.sendAndWaitResponse("AT+TCPB=on\r", 8000);

					if (resp.startsWith("+ok")) {
						// The restart is tried up to three times and stops at the first +ok reply.
						// If an attempt throws, resp still holds the +ok reply from AT+TCPB=on, so
						// the loop ends at once. The value is true whatever AT+Z returned.
						for (int i = 0; i < 3; i++) {
							Thread.sleep(100L);
							try {
								resp = session.sendAndWaitResponse("AT+Z\r", 8000);
							} catch (Exception e) {
							}
							if (resp.startsWith("+ok")) {
								break;
							}
						}
						result.set(true);
					} else {
						result.set(false);
						return result;
					}
				} else {
					result.set(false);
					return result;
				}
				return result;
			} else {
				result.set(false);
				return result;
			}
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}

	}

	/**
	 * Holds the result filled by getWifiInfo and getStationInfo from the replies to the WMODE,
	 * WSLK, WSSSID, WSKEY, WAP, WAKEY and FVEW queries. A field keeps its default when the
	 * matching reply does not start with +ok=.
	 */
	public static class WifiInfo2 {
		public boolean enabled = false;

		/**
		 * Uses 1 for a Disconnected reply and as the default, 3 for RF Off, and 2 when the reply
		 * holds a parenthesis after its first character. Any other reply leaves 1.
		 */
		public int linkState = 1;

		public String ssid = "";

		public String authMode = "";

		public String cipher = "";

		public String password = "";

		/**
		 * Holds the second comma-separated field of the AT+WAP reply, set only when that reply has
		 * at least three fields.
		 */
		public String channel = "";

		public String apAuthMode = "";

		public String apCipher = "";

		public String apPassword = "";

		public String apSsid = "";

		/**
		 * Set only by getWifiInfo, and only when isHF3XX is true, from whether the AT+FVEW reply
		 * starts with +ok=Enable.
		 */
		public boolean fvewEnabled = false;
	}

	/**
	 * Holds the result of the TCP and socket queries. In getTcpStatus and getTcpInfo, connected
	 * means AT+TCPB reported on. In getSocketStatus and getSocketInfo, it means the socket setting
	 * matched the expected host or domain.
	 */
	public static class TcpStatus {
		public boolean connected = false;

		/**
		 * Read only when connected is true; otherwise it stays false.
		 */
		public boolean linked = false;

		/**
		 * Holds the text after +ok= in the AT+MACID reply; only getTcpInfo and getSocketInfo fill
		 * it.
		 */
		public String macId = "";

		/**
		 * Holds the text after +ok= in the AT+SOCKB reply, or an empty string when the reply is a
		 * bare +ok.
		 */
		public String socketConfig = "";
	}

	/**
	 * Writes the socket setting with AT+SOCKB=socket, entering and leaving command mode only when
	 * isHF3XX is true, then restarts the module. The value is true only if the reply starts with
	 * +ok.
	 */
	public static ResultWrapper<Boolean> setSocketConfig(String ip, String socket, boolean isHF3XX) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			if (isHF3XX) {
				enterCmdMode(session, ip);
			}
			String resp = "";
			// Makes up to three attempts of 3000 ms each and stops at the first non-null reply. If
			// every attempt throws, resp keeps its empty initial value, so the result is false
			// rather than an error.
			for (int i = 0; i < 3; i++) {
				try {
					resp = session.sendAndWaitResponse("AT+SOCKB=" + socket + "\r", 3000);
					if (resp != null) {
						break;
					}
				} catch (Exception e) {
				}
			}
			if (resp.startsWith("+ok")) {
				result.set(true);
			} else {
				result.set(false);
			}

			// Unlike the join methods, exceptions from these restart sends are not swallowed. Any
			// one of them ends the method through the catch with code -99.
			for (int i = 0; i < 3; i++) {
				session.send("AT+Z\r");
				Thread.sleep(800L);
			}
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			try {
				if (isHF3XX) {
					exitCmdMode(session, ip);
				}
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Reads the MAC ID in command mode with up to three AT+MACID queries. The first reply
	 * beginning with +ok= supplies the text after that prefix, so +ok=ABC gives ABC. If no reply
	 * matches, the wrapper is returned without a value set by this method.
	 */
	public static ResultWrapper<String> getMacId(String ip) {
		ResultWrapper<String> result = new ResultWrapper<String>();
		AtCommandSession session = new AtCommandSession(ip);
		try {

			// Port 0 lets the system pick the local port, as open() does.
			if (!session.openSocket(0)) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = null;
			for (int i = 0; i < 3; i++) {
				resp = session.sendAndWaitDefault("AT+MACID\r");
				if (resp.startsWith("+ok=")) {
					// startsWith has already placed the prefix at index 0, so this amounts to
					// substring(4).
					String macId = resp.substring(resp.indexOf("+ok=") + 4);
					result.set(macId);
					break;
				}
			}
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Collects station and access-point settings into a WifiInfo2 through a fixed series of
	 * queries, each using the session's default wait. A reply that lacks +ok= leaves the related
	 * fields at their defaults. An exception from any query drops the partial record and returns
	 * the error message instead.
	 */
	public static ResultWrapper<WifiInfo2> getWifiInfo(String ip, boolean isHF3XX) {
		ResultWrapper<WifiInfo2> result = new ResultWrapper<WifiInfo2>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			WifiInfo2 wifiInfo = new WifiInfo2();
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitDefault("AT+WMODE\r");
			// Any +ok= reply to AT+WMODE counts as enabled, whatever mode it names; only then is
			// the link state queried.
			if (resp.startsWith("+ok=")) {
				wifiInfo.enabled = true;

				resp = session.sendAndWaitDefault("AT+WSLK\r");
				// Disconnected and RF Off are matched as whole replies, ignoring case. For any
				// other reply, a parenthesis after the first character gives code 2; without one,
				// linkState keeps 1.
				if (resp.equalsIgnoreCase("+ok=Disconnected")) {
					wifiInfo.linkState = 1;
				} else if (resp.equalsIgnoreCase("+ok=RF Off")) {
					wifiInfo.linkState = 3;
				} else if (resp.indexOf("(") > 0) {
					wifiInfo.linkState = 2;
				}

			} else {
				wifiInfo.enabled = false;
			}
			resp = session.sendAndWaitDefault("AT+WSSSID\r");
			if (resp.startsWith("+ok=")) {
				wifiInfo.ssid = resp.substring(resp.indexOf("+ok=") + 4);
			}
			resp = session.sendAndWaitDefault("AT+WSKEY\r");
			if (resp.startsWith("+ok=")) {
				String authMode = resp.substring(resp.indexOf("+ok=") + 4);
				// For example, +ok=WPA2PSK,AES,secret yields WPA2PSK, AES and secret, while a
				// two-field reply leaves password empty. A password that itself contains a comma
				// is split too, and only its first piece is kept.
				String[] temp = authMode.split(",");
				if (temp.length >= 3) {
					wifiInfo.authMode = temp[0];
					wifiInfo.cipher = temp[1];
					wifiInfo.password = temp[2];
				} else if (temp.length >= 2) {
					wifiInfo.authMode = temp[0];
					wifiInfo.cipher = temp[1];
				}
			}
			resp = session.sendAndWaitDefault("AT+WAP\r");
			if (resp.startsWith("+ok=")) {
				resp = resp.substring(resp.indexOf("+ok=") + 4);
				String[] temp = resp.split(",");
				// Keeps only the second field, and only when the reply has at least three fields.
				if (temp.length >= 3) {
					wifiInfo.channel = temp[1];
				}
			}
			resp = session.sendAndWaitDefault("AT+WAKEY\r");
			if (resp.startsWith("+ok=")) {
				resp = resp.substring(resp.indexOf("+ok=") + 4);
				// Parsed the same way as the station key reply, but into the ap fields.
				String[] temp = resp.split(",");
				if (temp.length >= 3) {
					wifiInfo.apAuthMode = temp[0];
					wifiInfo.apCipher = temp[1];
					wifiInfo.apPassword = temp[2];
				} else if (temp.length >= 2) {
					wifiInfo.apAuthMode = temp[0];
					wifiInfo.apCipher = temp[1];
				}
			}

			// FVEW is queried only when isHF3XX is set; for other modules fvewEnabled stays false.
			if (isHF3XX) {
				resp = session.sendAndWaitDefault("AT+FVEW\r");
				if (resp.startsWith("+ok=Enable")) {
					wifiInfo.fvewEnabled = true;
				} else {
					wifiInfo.fvewEnabled = false;
				}
			}

			result.set(wifiInfo);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Reports whether the AT+TCPB reply starts with +ok=on and, only in that case, whether the
	 * AT+TCPLKB reply does. No query is retried, and each uses the session's default wait.
	 */
	public static ResultWrapper<TcpStatus> getTcpStatus(String ip) {
		ResultWrapper<TcpStatus> result = new ResultWrapper<TcpStatus>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			TcpStatus status = new TcpStatus();
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitDefault("AT+TCPB\r");
			if (resp.startsWith("+ok=on")) {
				status.connected = true;
			} else {
				status.connected = false;
			}
			if (status.connected) {
				resp = session.sendAndWaitDefault("AT+TCPLKB\r");
				if (resp.startsWith("+ok=on")) {
					status.linked = true;
				} else {
					status.linked = false;
				}
			}
			result.set(status);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Does the same as getTcpStatus, plus reading the MAC ID from AT+MACID whether or not TCP is
	 * on.
	 */
	public static ResultWrapper<TcpStatus> getTcpInfo(String ip) {
		ResultWrapper<TcpStatus> result = new ResultWrapper<TcpStatus>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			TcpStatus status = new TcpStatus();
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitDefault("AT+TCPB\r");
			if (resp.startsWith("+ok=on")) {
				status.connected = true;
			} else {
				status.connected = false;
			}

			resp = session.sendAndWaitDefault("AT+MACID\r");
			if (resp.startsWith("+ok=")) {
				status.macId = resp.substring(resp.indexOf("+ok=") + 4);
			}

			if (status.connected) {
				resp = session.sendAndWaitDefault("AT+TCPLKB\r");
				if (resp.startsWith("+ok=on")) {
					status.linked = true;
				} else {
					status.linked = false;
				}
			}
			result.set(status);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Compares the module's AT+SOCKB setting with host through NetworkUtils.matches, or with
	 * domain ignoring case. The link state is read only on a match. Each query is retried up to
	 * three times at 2000 ms, and the command-mode handshake is used only for isHF3XX modules.
	 */
	public static ResultWrapper<TcpStatus> getSocketStatus(String ip, String host, String domain, boolean isHF3XX) {
		ResultWrapper<TcpStatus> result = new ResultWrapper<TcpStatus>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			TcpStatus status = new TcpStatus();
			if (!session.openSocket(0)) {
				result.setError("open udp error!");
				return result;
			}
			if (isHF3XX) {
				enterCmdMode(session, ip);
			}
			String resp = null;
			// The loop ends at the first non-null reply. If all three attempts throw or return
			// null, resp is still null, the startsWith call below throws, and the outcome is an
			// error result.
			for (int i = 0; i < 3; i++) {
				try {
					resp = session.sendAndWaitResponse("AT+SOCKB\r", 2000);
					if (resp != null) {
						break;
					}
				} catch (Exception e) {
				}
			}

			// A reply of +ok=value stores value. A bare +ok stores an empty string. Any other
			// reply is raised as an error.
			if (resp.startsWith("+ok=")) {
				status.socketConfig = resp.substring(resp.indexOf("+ok=") + 4);
			} else if (resp.startsWith("+ok")) {
				status.socketConfig = "";
			} else {
				throw new Exception("AT+SOCKB time out");
			}
			if ((NetworkUtils.matches(status.socketConfig, host))
					|| (status.socketConfig.equalsIgnoreCase(domain))) {
				status.connected = true;
			} else {
				status.connected = false;
			}
			if (status.connected) {
				// Uses the same retry pattern for the link query. A reply of +ok=on, in any letter
				// case, sets linked; any other +ok= reply clears it.
				for (int i = 0; i < 3; i++) {
					try {
						resp = session.sendAndWaitResponse("AT+TCPLKB\r", 2000);
						if (resp == null) {
							continue;
						}
						break;
					} catch (Exception e) {
					}
				}
				if (resp.startsWith("+ok=")) {
					String linked = resp.substring(resp.indexOf("+ok=") + 4);
					if (linked.equalsIgnoreCase("on")) {
						status.linked = true;
					} else {
						status.linked = false;
					}
				} else {
					throw new Exception("AT+TCPLKB time out");
				}

			}

			result.set(status);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				if (isHF3XX) {
					exitCmdMode(session, ip);
				}
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Does the same as getSocketStatus, plus an AT+MACID query, retried in the same way, that runs
	 * before the link check whether or not the socket matched. A MAC reply without +ok= turns the
	 * whole call into an error.
	 */
	public static ResultWrapper<TcpStatus> getSocketInfo(String ip, String host, String domain, boolean isHF3XX) {
		ResultWrapper<TcpStatus> result = new ResultWrapper<TcpStatus>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			TcpStatus status = new TcpStatus();
			if (!session.openSocket(0)) {
				result.setError("open udp error!");
				return result;
			}
			if (isHF3XX) {
				enterCmdMode(session, ip);
			}
			String resp = null;
			for (int i = 0; i < 3; i++) {
				try {
					resp = session.sendAndWaitResponse("AT+SOCKB\r", 2000);
					if (resp != null) {
						break;
					}
				} catch (Exception e) {
				}
			}

			if (resp.startsWith("+ok=")) {
				status.socketConfig = resp.substring(resp.indexOf("+ok=") + 4);
			} else if (resp.startsWith("+ok")) {
				status.socketConfig = "";
			} else {
				throw new Exception("AT+SOCKB time out");
			}
			if ((NetworkUtils.matches(status.socketConfig, host))
					|| (status.socketConfig.equalsIgnoreCase(domain))) {
				status.connected = true;
			} else {
				status.connected = false;
			}
			for (int i = 0; i < 3; i++) {
				try {
					resp = session.sendAndWaitResponse("AT+MACID\r", 2000);
					if (resp != null) {
						break;
					}
				} catch (Exception e) {
				}
			}
			if (resp.startsWith("+ok=")) {
				status.macId = resp.substring(resp.indexOf("+ok=") + 4);
			} else {
				throw new Exception("AT+SOCKB time out");
			}
			if (status.connected) {
				for (int i = 0; i < 3; i++) {
					try {
						resp = session.sendAndWaitResponse("AT+TCPLKB\r", 2000);
						if (resp == null) {
							continue;
						}
						break;
					} catch (Exception e) {
					}
				}
				if (resp.startsWith("+ok=")) {
					String linked = resp.substring(resp.indexOf("+ok=") + 4);
					if (linked.equalsIgnoreCase("on")) {
						status.linked = true;
					} else {
						status.linked = false;
					}
				} else {
					throw new Exception("AT+TCPLKB time out");
				}

			}

			result.set(status);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				if (isHF3XX) {
					exitCmdMode(session, ip);
				}
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Differs from getWifiInfo in two ways: it counts the station as enabled only when the mode is
	 * exactly STA, and it never queries FVEW.
	 */
	public static ResultWrapper<WifiInfo2> getStationInfo(String ip) {
		// Opens the session on local port 0 like getMacId, and otherwise follows the same query
		// order and parsing as getWifiInfo.
		ResultWrapper<WifiInfo2> result = new ResultWrapper<WifiInfo2>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			WifiInfo2 wifiInfo = new WifiInfo2();
			if (!session.openSocket(0)) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitDefault("AT+WMODE\r");
			// The comparison ignores case, so +ok=sta also counts. Any other reply leaves enabled
			// false and skips the link query, with linkState left at 1.
			if (resp.equalsIgnoreCase("+ok=STA")) {
				wifiInfo.enabled = true;

				resp = session.sendAndWaitDefault("AT+WSLK\r");
				if (resp.equalsIgnoreCase("+ok=Disconnected")) {
					wifiInfo.linkState = 1;
				} else if (resp.equalsIgnoreCase("+ok=RF Off")) {
					wifiInfo.linkState = 3;
				} else if (resp.indexOf("(") > 0) {
					wifiInfo.linkState = 2;
				}

			} else {
				wifiInfo.enabled = false;
			}
			resp = session.sendAndWaitDefault("AT+WSSSID\r");
			if (resp.startsWith("+ok=")) {
				wifiInfo.ssid = resp.substring(resp.indexOf("+ok=") + 4);
			}
			resp = session.sendAndWaitDefault("AT+WSKEY\r");
			if (resp.startsWith("+ok=")) {
				String authMode = resp.substring(resp.indexOf("+ok=") + 4);
				String[] temp = authMode.split(",");
				if (temp.length >= 3) {
					wifiInfo.authMode = temp[0];
					wifiInfo.cipher = temp[1];
					wifiInfo.password = temp[2];
				} else if (temp.length >= 2) {
					wifiInfo.authMode = temp[0];
					wifiInfo.cipher = temp[1];
				}
			}
			resp = session.sendAndWaitDefault("AT+WAP\r");
			if (resp.startsWith("+ok=")) {
				resp = resp.substring(resp.indexOf("+ok=") + 4);
				String[] temp = resp.split(",");
				if (temp.length >= 3) {
					wifiInfo.channel = temp[1];
				}
			}
			resp = session.sendAndWaitDefault("AT+WAKEY\r");
			if (resp.startsWith("+ok=")) {
				resp = resp.substring(resp.indexOf("+ok=") + 4);
				String[] temp = resp.split(",");
				if (temp.length >= 3) {
					wifiInfo.apAuthMode = temp[0];
					wifiInfo.apCipher = temp[1];
					wifiInfo.apPassword = temp[2];
				} else if (temp.length >= 2) {
					wifiInfo.apAuthMode = temp[0];
					wifiInfo.apCipher = temp[1];
				}
			}

			result.set(wifiInfo);
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Reads the firmware version from AT+LVER, entering command mode only for isHF3XX modules. Up
	 * to three attempts are made at 2000 ms each. If all of them throw, resp stays empty and the
	 * call fails with the time-out message, as it does for any reply lacking +ok=.
	 */
	public static ResultWrapper<String> getFirmwareVersion(String ip, boolean isHF3XX) {
		ResultWrapper<String> result = new ResultWrapper<String>();
		AtCommandSession session = new AtCommandSession(ip);
		try {

			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			if (isHF3XX) {
				enterCmdMode(session, ip);
			}
			String resp = "";
			for (int i = 0; i < 3; i++) {
				try {
					resp = session.sendAndWaitResponse("AT+LVER\r", 2000);
					if (resp != null) {
						break;
					}
				} catch (Exception e) {
				}
			}
			if (resp.startsWith("+ok=")) {
				String version = resp.substring(resp.indexOf("+ok=") + 4);
				result.set(version);
			} else {
				throw new Exception("AT+LVER time out");
			}
		} catch (Exception e) {
			result.setError(e.getMessage());
			return result;
		} finally {
			// exitCmdMode and close share one try here, so close is skipped if leaving command
			// mode throws.
			try {
				if (isHF3XX) {
					exitCmdMode(session, ip);
				}
				session.close();
				Logger.log("existCMDModeTry and Close  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Clears the socket setting by writing AT+SOCKB=NONE, with a value of true only if the reply
	 * starts with +ok. The module is then restarted three times, 800 ms apart. An exception during
	 * those sends goes through the catch with code -99.
	 */
	public static ResultWrapper<Boolean> disableSocket(String ip) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitResponse("AT+SOCKB=NONE\r", 8000);

			if (resp.startsWith("+ok")) {
				result.set(true);
			} else {
				result.set(false);
			}
			for (int i = 0; i < 3; i++) {
				session.send("AT+Z\r");
				Thread.sleep(800L);
			}
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Turns the TCP client off with AT+TCPB=off. On a +ok reply it restarts the module with up to
	 * three AT+Z attempts that stop at the first +ok. As in configureTcpClient, an attempt that
	 * throws keeps the earlier +ok reply, which ends the loop. Any other reply to AT+TCPB=off
	 * returns false without restarting.
	 */
	public static ResultWrapper<Boolean> disableTcp(String ip) {
		ResultWrapper<Boolean> result = new ResultWrapper<Boolean>();
		AtCommandSession session = new AtCommandSession(ip);
		try {
			if (!session.open()) {
				result.setError("open udp error!");
				return result;
			}
			enterCmdMode(session, ip);
			String resp = session.sendAndWaitResponse("AT+TCPB=off\r", 8000);

			if (resp.startsWith("+ok")) {
				for (int i = 0; i < 3; i++) {
					Thread.sleep(100L);
					try {
						resp = session.sendAndWaitResponse("AT+Z\r", 8000);
					} catch (Exception e) {
					}
					if (resp.startsWith("+ok")) {
						break;
					}
				}
				result.set(true);
				return result;
			} else {
				result.set(false);
				return result;
			}
		} catch (Exception e) {
			result.setError(-99, e.getMessage());
			return result;
		} finally {
			try {
				exitCmdMode(session, ip);
				Logger.log("existCMDModeTry  OK");
			} catch (Exception e) {
				Logger.log("existCMDModeTry  error:" + e.getMessage());
			}
			try {
				session.close();
				Logger.log("request.close()  OK");
			} catch (Exception e) {
				Logger.log("request.close()  error:" + e.getMessage());
			}
		}
	}
}
