/*
 * Reasons passed to goToPrompt when startup cannot go on to sync.
 */
package com.elnolin.embed.service.client.sync;

public interface IPromptType {

    int TYPE_NETWORK_NOT_ACTIVE = 1;
    int TYPE_NETWORK_INVALID = 2;
    int TYPE_SERVER_NOT_READY = 3;
    int TYPE_SYNC_ERROR = 4;
}
