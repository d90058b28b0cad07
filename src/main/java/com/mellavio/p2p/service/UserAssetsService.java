/*
 * Declares no members of its own; it only extends AssetsService under another name.
 */
package com.mellavio.p2p.service;

public interface UserAssetsService extends AssetsService {
}
