/*
 * Shows a fixed-size launcher window with the logo image stretched behind a two-item combo box and
 * an entry button. Pressing the button runs MDIApp's main when the first item is selected and
 * MDIVHF's main otherwise, then disposes this window. The constructor builds and shows everything,
 * so main only has to create the frame.
 */
package com.cs.ui.mainpr;

import com.cs.ui.mdi.MDIApp;
import com.cs.ui.vhf.MDIVHF;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainPr  extends JFrame {

    /**
     * Loaded from a resource beside this class and used both as the window icon and as the panel
     * background.
     */
    private ImageIcon logo = new ImageIcon(getClass().getResource("logo.jpg"));
    JComboBox cbEHP = null;
    public MainPr() {

        setTitle("E - HESABAT Proqramı");
        setLocation(200, 200);
        setSize(570, 280);
        // This call replaces the location set two lines above, so the window opens at 300,200.
        setLocation(300, 200);
        setResizable(false);
        setIconImage(logo.getImage());
        setFont(new Font("Tahoma", Font.BOLD, 14));

        setDefaultCloseOperation(EXIT_ON_CLOSE);

        final JPanel pan = new JPanel() {

            protected void paintComponent(Graphics g) {

                // The image is scaled to the panel's current size and drawn before super paints
                // the children.
                g.drawImage(logo.getImage(), 0, 0, getWidth(), getHeight(), MainPr.this);
                super.paintComponent(g);
            }
        };
        // The panel is non-opaque so super.paintComponent does not fill its background over the
        // logo just drawn.
        pan.setOpaque(false);
        // A null layout makes the setBounds calls below the absolute positions of the controls.
        pan.setLayout(null);
        cbEHP = new JComboBox();
        cbEHP.setFont(new Font("Tahoma", Font.BOLD, 14));
        cbEHP.setBackground(Color.white);
        cbEHP.setBounds(10, 220, 300, 30);

        cbEHP.addItem("  E-Bəyannamə Proqramı   ");
        cbEHP.addItem("  E-Faktura Proqramı     ");

        
        JButton btnOk = new JButton("Giriş >");
        btnOk.setBounds(320, 220, 80, 30);
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Index 0 is the first item added, the declaration program; any other selection
                // starts the invoice program.
                if (cbEHP.getSelectedIndex() == 0) {
                    MDIApp.main(null);
                } else {
                    MDIVHF.main(null);
                }
                MainPr.this.dispose();
            }
        });
        pan.add(cbEHP);
        pan.add(btnOk);
        getContentPane().add(pan);

        setVisible(true);
    }

    public static void main(String[] args) {
        new MainPr();
    }
}
