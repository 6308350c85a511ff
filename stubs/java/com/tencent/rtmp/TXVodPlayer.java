// Stand-in for Tencent's player SDK TXVodPlayer (its native libraries can't load here): entity.PlayerInfo only names the type.
package com.tencent.rtmp;

public class TXVodPlayer {
}
