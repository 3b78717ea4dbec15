package standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the simple login check and its registration page: registered name/mobile pairs,
 * first read from stubs/data/members.txt (one "name,mobile" a line). The check answers the codes the app's LoginTask knows:
 * 15 success, 10 no mobile parameter, 11 name not Chinese, 12 empty mobile, 13 malformed mobile,
 * 16 name and mobile don't match, 19 name too long, 20 unknown mobile.
 */
final class LoginCheck {
	private final Map<String, String> nameByMobile = new HashMap<String, String>();

	LoginCheck() throws IOException {
		for (String line : StandIns.read("members.txt").split("\n")) {
			String[] pair = line.trim().split(",");
			if (pair.length == 2) {
				register(pair[0], pair[1]);
			}
		}
	}

	/** Registers a new mobile with its name when both pass the check's rules; answers the page's text. */
	synchronized String register(String name, String mobile) {
		int code = check(name, mobile);
		if (code != 20) {
			return "注册失败(" + code + ")";
		}
		nameByMobile.put(mobile, name);
		return "注册成功";
	}

	synchronized int check(String name, String mobile) {
		if (mobile == null) {
			return 10;
		}
		if (mobile.isEmpty()) {
			return 12;
		}
		if (name == null || !name.matches("\\p{IsHan}+")) {
			return 11;
		}
		if (name.length() > 10) {
			return 19;
		}
		if (!mobile.matches("1\\d{10}")) {
			return 13;
		}
		String known = nameByMobile.get(mobile);
		if (known == null) {
			return 20;
		}
		return known.equals(name) ? 15 : 16;
	}
}
