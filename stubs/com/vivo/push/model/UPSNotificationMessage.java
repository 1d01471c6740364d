// Stand-in for vivo push's UPSNotificationMessage (com.vivo.push, not served): a clicked push
// notification. No vivo push service delivers one here.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
